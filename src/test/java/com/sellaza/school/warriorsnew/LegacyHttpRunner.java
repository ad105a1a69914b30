package com.sellaza.school.warriorsnew;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * android-all ships Android-flavoured org.apache.http classes that Robolectric's sandbox prefers,
 * which breaks DefaultHttpClient over https: org.apache.http.* is loaded from the classpath
 * (httpclient) instead. The school server stand-in is loaded once, outside the sandboxes, so every
 * test class shares one server.
 */
public class LegacyHttpRunner extends RobolectricTestRunner {
    public LegacyHttpRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Builds on Robolectric's own config so only the listed names leave the sandbox. Classes
        // outside it are loaded once for the whole run, so static state in them, such as server
        // tables, is shared between sandboxes.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.")
                .doNotAcquirePackage("schoolserver.")
                // sandboxes are cached by config equality, which ignores doNotAcquirePackage
                .doNotAcquireClass("org.apache.http.conn.ssl.SSLSocketFactory")
                .build();
    }
}
