/*
 * Wraps a request body so its bytes pass through a counting sink. Content type and length come
 * straight from the wrapped body. The listener receives a running byte total rather than a
 * fraction.
 */
package com.lordera.http.request;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 给请求体套上写出计数，每写一段就报告已写出的字节数
 */
public class ProgressBodyFactory {

    public interface ProgressListener {
        void onProgress(long bytesWritten);
    }

    public static RequestBody wrap(final RequestBody body, final ProgressListener listener) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    // A new sink is made on each writeTo call, so a body written twice counts from
                    // zero each time.
                    private long written;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        if (listener != null) {
                            listener.onProgress(written);
                        }
                    }
                });
                body.writeTo(counting);
                // The counting sink buffers its input, so this flush pushes the last bytes through
                // the counter to the real sink. Without it, the tail could stay unwritten and
                // unreported.
                counting.flush();
            }
        };
    }
}
