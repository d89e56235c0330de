package cn.syterix.smartconsumer.core.requester;

import backend.Backend;
import goodstrace.GoodsTrace;
import cn.syterix.smartconsumer.TestSession;
import cn.syterix.smartconsumer.core.app.AppConfig;
import cn.syterix.smartconsumer.core.requester.upload.OnFileUploadListener;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * The backend stand-in for requester tests: started once per Robolectric sandbox on a free port,
 * with AppConfig's server property set before AppConfig loads; the goods-trace service's
 * stand-in likewise. Seed accounts (stubs/backend/data):
 * 13800000000 and 13900000000, password 123456.
 */
public final class TestBackend {
    private static Backend backend;

    private TestBackend() {
    }

    public static synchronized Backend get() throws IOException {
        if (backend == null) {
            backend = Backend.start(0);
            System.setProperty(Backend.SERVER_PROPERTY, backend.getUrl());
            System.setProperty(GoodsTrace.URL_PROPERTY, GoodsTrace.start(0).getUrl());
            // The VM's name on Android: Retrofit then answers on the main thread, as on a device.
            System.setProperty("java.vm.name", "Dalvik");
        }
        // AppConfig reads the property once; a test that loaded it earlier would reach the given
        // outside address instead.
        if (!AppConfig.getUserServer().startsWith(backend.getUrl())) {
            throw new IllegalStateException("AppConfig loaded before the backend stand-in started");
        }
        return backend;
    }

    /**
     * One requester or uploader result. The HTTP client answers on the main looper, so await()
     * idles it until the answer arrives (TestSession.waitFor).
     */
    public static final class Result<T> implements OnResultListener<T>, OnFileUploadListener<T> {
        public int code;
        public String msg;
        public T data;
        private boolean done;

        @Override
        public void onResult(int code, String msg, T data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
            done = true;
        }

        @Override
        public void onProgress(long bytesWritten, long totalSize) {
        }

        public Result<T> await() throws Exception {
            TestSession.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return done;
                }
            });
            return this;
        }
    }
}
