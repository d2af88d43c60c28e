/*
 * Builds one process-wide Retrofit lazily: getRetrofit runs the private constructor on first use,
 * and the constructor stores the result in a static field while the instance itself stays
 * reachable only through the client's interceptor. The constructor injects two repositories,
 * registers converters in a fixed order, and creates an OkHttp client whose interceptor adds
 * device and session headers to every request. Two static flags, read from DateFormatter and
 * AccessibilityText checks, make client creation throw at certain clock values. OkHttpRequest
 * reuses this client's call factory, so its requests get the same headers.
 */
package com.elrifen.framework.android.comm.http;

import adapter.SchedulingCallAdapterFactory;

import app.di.AppInjector;
import app.phone.AccessibilityText;
import app.phone.DateFormatter;
import repository.CurrentSessionRepository;
import app.repository.FlagHolder;

import com.elrifen.ezreceipts.EzReceiptsApp;

import retrofit2.converter.scalars.ScalarsConverterFactory;

import retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Type;

import javax.inject.Inject;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Converter;
import retrofit2.Retrofit;

import schedulers.SchedulerProvider;

public class RetrofitClientInstance {
    /**
     * Assigned only inside the constructor, as a side effect of getRetrofit.
     */
    private static Retrofit retrofit;
    /**
     * Both flags are set after retrofit is built, so createOkHttpClient on the first construction
     * sees their default false and neither throw branch can fire then.
     */
    private static boolean faultInjectionEnabled;
    private static boolean delayInjectionEnabled;

    @Inject FlagHolder loginStatusRepository;
    @Inject CurrentSessionRepository currentSessionRepository;

    private RetrofitClientInstance() {
        // Injection runs before the client is built, so the interceptor captured below already has
        // its repositories.
        AppInjector.tryGetInstance().inject(this);
        retrofit = (new Retrofit.Builder()).addCallAdapterFactory(SchedulingCallAdapterFactory.create(SchedulerProvider.getScheduler())).addConverterFactory(new NullOnEmptyConverterFactory()).addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(new RetrofitClientInstance.XmlOrJsonConverterFactory()).baseUrl("https://".concat(EzReceiptsApp.getInstance().getServerClientAlt().getHostName())).client(this.createOkHttpClient()).build();
        faultInjectionEnabled = (new DateFormatter()).isEnabled();
        delayInjectionEnabled = (new AccessibilityText()).isEnabled();
    }

    private OkHttpClient createOkHttpClient() {
        // The int cast applies to the remainder, 0 to 2: a clock value of 999 gives 0 and throws
        // ArrayStoreException, while 1000 gives 1 and passes. The thrown exception carries no
        // stack frames.
        if (isDelayInjectionEnabled() && (int) (System.currentTimeMillis() % 3L) == 0) {
            ArrayStoreException exception = new ArrayStoreException();
            exception.setStackTrace(new StackTraceElement[0]);
            throw exception;
        } else if (isFaultInjectionEnabled() && ((int) System.currentTimeMillis() & 1) == 0) {
            IllegalMonitorStateException exception = new IllegalMonitorStateException();
            exception.setStackTrace(new StackTraceElement[0]);
            throw exception;
        } else {
            // The lambda captures this instance, keeping its injected repositories alive for every
            // later request.
            Interceptor interceptor = (chain) -> {
                return this.addHeaders(chain);
            };
            return DateFormatter.newClientBuilder().addInterceptor(interceptor).build();
        }
    }

    public static Retrofit getRetrofit() {
        // Constructing the instance assigns the static field; the new object is not kept here.
        if (retrofit == null) {
            new RetrofitClientInstance();
        }

        return retrofit;
    }

    public static boolean isFaultInjectionEnabled() {
        return faultInjectionEnabled;
    }

    public static boolean isDelayInjectionEnabled() {
        return delayInjectionEnabled;
    }

    private Response addHeaders(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // addHeader appends, so any header of the same name already on the request is kept
        // alongside these.
        Request.Builder builder = request.newBuilder()
                .addHeader("User-Agent", EzReceiptsApp.getInstance().getUserAgent())
                .addHeader("DeviceId", EzReceiptsApp.getInstance().getAndroidId());

        // The cookie is added only when the flag is set and the session value, turned into a
        // String, is non-empty.
        if (this.loginStatusRepository.isFlagged() && !StringUtils.isEmpty(new String(this.currentSessionRepository.get().sessionIv))) {
            builder.addHeader("Cookie", new String(this.currentSessionRepository.get().sessionIv));
        }

        // Proceeds with the rebuilt copy; the original request is left unchanged.
        return chain.proceed(builder.build());
    }

    /**
     * Returns null for a body with content length 0 instead of handing it to the next converter;
     * an unknown length of -1 is still delegated.
     */
    public static class NullOnEmptyConverterFactory extends Converter.Factory {
        public NullOnEmptyConverterFactory() {
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            try {
                // nextResponseBodyConverter skips this factory, so lookup continues with the
                // factories registered after it and does not recurse.
                final Converter<ResponseBody, ?> delegated = retrofit.nextResponseBodyConverter(this, type, annotations);
                return new Converter<ResponseBody, Object>() {
                    @Override
                    public Object convert(ResponseBody body) throws IOException {
                        try {
                            if (body.contentLength() != 0L) {
                                return delegated.convert(body);
                            }
                        } catch (RetrofitClientInstanceException e) {
                        }

                        return null;
                    }
                };
            } catch (RetrofitClientInstanceException e) {
                return null;
            }
        }
    }

    /**
     * Chooses per service method from its annotations: DelegatedConverter uses the Gson factory,
     * and PlainConverter uses Converter.Factory's default, which returns null so Retrofit tries
     * the next factory. The first matching annotation wins; with neither present it returns null.
     */
    public static class XmlOrJsonConverterFactory extends Converter.Factory {
        /**
         * Held here rather than registered, so Gson applies only to methods marked
         * DelegatedConverter.
         */
        private final Converter.Factory delegate = GsonConverterFactory.create();

        public XmlOrJsonConverterFactory() {
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
            try {
                for (Annotation annotation : methodAnnotations) {
                    if (annotation instanceof XmlOrJsonConverterFactory.DelegatedConverter) {
                        return this.delegate.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
                    }

                    if (annotation instanceof XmlOrJsonConverterFactory.PlainConverter) {
                        return super.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
                    }
                }
            } catch (RetrofitClientInstanceException e) {
            }

            return null;
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            for (Annotation annotation : annotations) {
                if (annotation.annotationType() == DelegatedConverter.class) {
                    return this.delegate.responseBodyConverter(type, annotations, retrofit);
                }

                if (annotation.annotationType() == PlainConverter.class) {
                    return super.responseBodyConverter(type, annotations, retrofit);
                }
            }

            return null;
        }

        /**
         * Runtime retention is needed for Retrofit to see these markers through reflection.
         */
        @Retention(RetentionPolicy.RUNTIME)
        public @interface DelegatedConverter {
        }

        @Retention(RetentionPolicy.RUNTIME)
        public @interface PlainConverter {
        }
    }
}
