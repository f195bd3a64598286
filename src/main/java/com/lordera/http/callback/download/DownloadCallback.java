/*
 * Receives an OkHttp download response, streams its body into directory/fileName in 4096-byte
 * chunks, and reports progress, the saved File or an HttpError to the DownloadListener2. OkHttp
 * invokes onFailure or onResponse. onResponse runs saveResponse, whose read loop calls
 * updateProgress after every chunk. Every listener call is posted through the CallbackExecutor
 * singleton rather than run on the calling thread. The progress field holds the last fraction
 * posted and is reset to zero at the start of each save.
 */
package com.lordera.http.callback.download;

import com.lordera.http.callback.CallbackExecutor;
import com.lordera.http.callback.DownloadListener2;
import com.lordera.http.error.DownloadException;
import com.lordera.http.error.HttpError;

import java.io.File;
import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class DownloadCallback implements Callback
{
    String url;

    DownloadListener2 callback;

    String directory;

    String fileName;

    float progress = 0.0f;

    public DownloadCallback(String url, String directory, String fileName, DownloadListener2 callback)
    {
        this.url = url;

        this.fileName = fileName;

        this.directory = directory;

        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e)
    {
        // Any transport failure OkHttp reports here, such as a network error, timeout or
        // cancellation, reaches the listener as the same -99 error with the exception as its
        // cause.
        final HttpError error = new HttpError(-99, "文件下载失败，请稍后重试", e);

        notifyFailure(error);
    }

    private void notifyFailure(final HttpError error)
    {
        // With a null listener the failure is dropped without any notice.
        if (callback != null)
        {
            CallbackExecutor.getInstance().execute(new Runnable()
            {
                @Override
                public void run()
                {
                    callback.fail(url, error);
                }
            });
        }
    }

    private void notifySuccess(final File file)
    {
        if (callback != null)
        {
            CallbackExecutor.getInstance().execute(new Runnable()
            {
                @Override
                public void run()
                {
                    callback.success(url, file);
                }
            });
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException
    {
        try
        {
            // saveResponse throws for non-2xx statuses and for I/O errors, and the catch below
            // turns both into a fail notice to the listener.
            File file = saveResponse(response);

            notifySuccess(file);
        }
        catch (Exception e)
        {
            final HttpError error = new HttpError(-99, "文件下载失败，请稍后重试", e);

            notifyFailure(error);
        }
    }

    private File saveResponse(Response response) throws DownloadException
    {
        progress = 0.0f;

        try
        {
            // Checked before any file is touched, so an error status leaves an existing file at
            // the target path in place.
            if (!response.isSuccessful())
            {
                throw new DownloadException();
            }

            File dir = new File(directory);

            if (!dir.exists())
            {
                // The result of mkdirs is not checked; if the directory still cannot be used, the
                // failure surfaces later as an IOException from creating or opening the file.
                dir.mkdirs();
            }

            // contentLength is -1 when the server sends no length; updateProgress explains what
            // that means for progress.
            long totalLength = response.body().contentLength();

            BufferedSource source = response.body().source();

            File file = new File(directory, fileName);

            if (file.exists())
            {
                // An existing file at the target path is deleted, so each download writes a fresh
                // file instead of adding to the old one.
                file.delete();
            }

            if (!file.exists())
            {
                file.createNewFile();
            }

            BufferedSink sink = Okio.buffer(Okio.sink(file));

            byte[] bytes = new byte[4096];

            int size = 0;

            long receivedBytes = 0L;

            try
            {
                while ((size = source.read(bytes)) != -1)
                {
                    receivedBytes = receivedBytes + size;

                    sink.write(bytes, 0, size);

                    updateProgress(receivedBytes, totalLength);
                }
            }
            finally
            {
                // The sink is closed even when a read or write throws; the response body is closed
                // in the outer finally.
                sink.close();
            }

            source.close();

            return file;
        }
        catch (IOException error)
        {
            // The IOException is kept as the cause of the DownloadException.
            DownloadException exception = new DownloadException();

            exception.initCause(error);

            throw exception;
        }
        finally
        {
            // 无论是否成功，都要释放资源
            if (response.body() != null)
            {
                response.body().close();
            }
        }
    }

    /**
     * Posts only when the fraction has grown by more than 0.1 since the last post, or is exactly
     * 1.0. For a 10000-byte body read in 4096-byte chunks, 0.4096 posts, 0.8192 posts because it
     * is 0.41 ahead, and 1.0 posts. With an unknown length of -1 every fraction is negative, so
     * nothing is posted.
     */
    private void updateProgress(long now, long total)
    {
        if (callback != null)
        {
            // Multiplying by 1.0f gives float division; long division would give 0 until the last
            // byte arrived.
            final float currentProcess = (now * 1.0f) / (total * 1.0f);

            if ((currentProcess - progress) > 0.1 || currentProcess == 1.0f)
            {
                CallbackExecutor.getInstance().execute(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The Runnable reports the fraction computed for this post.
                        callback.onProgress(DownloadCallback.this.url, currentProcess);
                    }
                });

                // Updated on the reading thread right after posting, so the next threshold is
                // measured from the last posted value, not the last chunk read.
                progress = currentProcess;
            }

        }
    }
}
