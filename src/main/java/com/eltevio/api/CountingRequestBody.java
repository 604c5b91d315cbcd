package com.eltevio.api;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import java.io.IOException;

public class CountingRequestBody extends RequestBody {
    RequestBody requestBody;
    ProgressCallback listener;
    CountingSink sink;

    public CountingRequestBody(RequestBody requestBody, ProgressCallback listener) {
        this.requestBody = requestBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() {
        long contentLength = -1;
        try {
            contentLength = requestBody.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return contentLength;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        this.sink = new CountingSink(sink);
        BufferedSink bufferedSink = Okio.buffer(this.sink);
        requestBody.writeTo(bufferedSink);
        bufferedSink.flush();
    }

    protected final class CountingSink extends ForwardingSink {

        private long bytesWritten = 0;

        public CountingSink(Sink sink) {
            super(sink);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            listener.onProgress(byteCount, contentLength());
        }
    }

    public interface ProgressCallback {
        void onProgress(long increment, long total);
    }
}
