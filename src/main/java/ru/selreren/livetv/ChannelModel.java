/*
 * Shape of the channel list JSON that Gson fills; the field names must match the JSON keys.
 */
package ru.selreren.livetv;

import java.util.List;

public class ChannelModel {
    public String version;
    public String link_app;
    public List<Channel> channels;

    public static class Channel{
        String name;
        String logo;
        String stream;
        String stream_array[];
    }
}
