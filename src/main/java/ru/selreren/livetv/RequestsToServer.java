/*
 * Downloads the channel list over HTTP and hands the result to one listener. The object both owns
 * the client and acts as its response handler. getChannel starts an asynchronous GET of
 * Util.URLChannel, and the client later calls onSuccess or onFailure on this instance.
 */
package ru.selreren.livetv;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import org.apache.http.Header;

public class RequestsToServer extends AsyncHttpResponseHandler {

    private OnReplyServerListener mListener;
    private AsyncHttpClient client;

    public interface OnReplyServerListener{
        void onReplyServer(Reader reader,byte bytesInput[]);
        void onErrorServer(Throwable throwable);
    }


    public RequestsToServer(OnReplyServerListener mListener ) {
        this.mListener = mListener;
        client = new AsyncHttpClient();
    }

    public void getChannel(){
        client.get(Util.URLChannel,this);
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        ByteArrayInputStream bais =  new ByteArrayInputStream(bytes);
        Reader read = new InputStreamReader(bais);
        // The listener gets both a Reader over the body and the raw bytes, so it can parse now and
        // still pass the bytes on elsewhere.
        mListener.onReplyServer(read,bytes);
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        mListener.onErrorServer(throwable);
    }
}
