{"version": "1.0", "link_app": "http://streams-app.example/andr/", "channels": [
  {"name": "News 24", "logo": "http://streams-app.example/andr/logos/1.png", "stream": "http://streams-app.example/andr/live/1.m3u8", "stream_array": ["http://streams-app.example/andr/live/1-backup.m3u8"]},
  {"name": "Sport Live", "logo": "http://streams-app.example/andr/logos/2.png", "stream": "http://streams-app.example/andr/live/2.m3u8"},
  {"name": "Kids", "logo": "http://streams-app.example/andr/logos/3.png", "stream": "http://streams-app.example/andr/live/3.m3u8", "stream_array": ["http://streams-app.example/andr/live/3-backup.m3u8"]},
  {"name": "Movies", "logo": "http://streams-app.example/andr/logos/4.png", "stream": "http://streams-app.example/andr/live/4.m3u8"},
  {"name": "Music", "logo": "http://streams-app.example/andr/logos/5.png", "stream": "http://streams-app.example/andr/live/5.m3u8", "stream_array": ["http://streams-app.example/andr/live/5-backup.m3u8"]},
  {"name": "Nature", "logo": "http://streams-app.example/andr/logos/6.png", "stream": "http://streams-app.example/andr/live/6.m3u8"},
  {"name": "History", "logo": "http://streams-app.example/andr/logos/7.png", "stream": "http://streams-app.example/andr/live/7.m3u8", "stream_array": ["http://streams-app.example/andr/live/7-backup.m3u8"]},
  {"name": "Weather", "logo": "http://streams-app.example/andr/logos/8.png", "stream": "http://streams-app.example/andr/live/8.m3u8"}
]}
