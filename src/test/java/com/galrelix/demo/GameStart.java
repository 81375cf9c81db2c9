package com.galrelix.demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: runs MyApplication and AppActivity under Robolectric (the Android host), then plays
 * the Unity game's part from a text file of calls, one a line:
 * <ul>
 * <li>{@code Class.method|arg|arg...}: a static method of JniService or KSMGAMEJniService, found
 * by name and argument count, each argument converted to its parameter's type (a call that
 * throws is printed with what it threw, and the next line goes on);</li>
 * <li>{@code wait|ms}: runs the main looper and background work for that long;</li>
 * <li>{@code pause} and {@code resume}: sends the app to the background and back;</li>
 * <li>{@code shot|file.png}: saves a picture of the activity's window and of any dialog over it.</li>
 * </ul>
 * Run with {@code mvn test -Dtest=GameStart -Dcalls=FILE [-Duri=LAUNCH_URI]}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameStart {
    private static final long STEP_MS = 20;

    private ActivityController<AppActivity> mController;

    @Test
    public void start() throws Exception {
        String calls = System.getProperty("calls", "");
        launch(System.getProperty("uri", ""));
        play(calls.isEmpty() ? new ArrayList<>() : Files.readAllLines(Paths.get(calls), StandardCharsets.UTF_8));
    }

    /** Creates, starts and resumes AppActivity, with the URI (when given) as the launch data. */
    public AppActivity launch(String uri) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        if (uri != null && !uri.isEmpty()) {
            intent.setData(Uri.parse(uri));
        }
        // The host installs the manifest's providers: androidx.startup starts ProcessLifecycleOwner.
        freshProcessLifecycle();
        grantRequestedPermissions();
        Robolectric.setupContentProvider(InitializationProvider.class, "com.sellevia.snap.match.androidx-startup");
        mController = Robolectric.buildActivity(AppActivity.class, intent).setup();
        runFor(100);
        System.out.println(">> started " + mController.get().getClass().getSimpleName());
        return mController.get();
    }

    /** As an installer does, grants the permissions that the manifest requests. */
    private static void grantRequestedPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            shadowOf(app).grantPermissions(info.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A launch stands for a new process: the process lifecycle that androidx.startup bound to an
     * earlier application in this JVM (its observers and counts) is made new.
     */
    private static void freshProcessLifecycle() {
        try {
            ProcessLifecycleOwner owner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
            set(ProcessLifecycleOwner.class, owner, "registry", new LifecycleRegistry(owner));
            set(ProcessLifecycleOwner.class, owner, "startedCounter", 0);
            set(ProcessLifecycleOwner.class, owner, "resumedCounter", 0);
            set(ProcessLifecycleOwner.class, owner, "pauseSent", true);
            set(ProcessLifecycleOwner.class, owner, "stopSent", true);
            set(AppInitializer.class, null, "sInstance", null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Class<?> type, Object owner, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }

    public void play(List<String> lines) throws Exception {
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] parts = line.split("\\|", -1);
            switch (parts[0]) {
                case "wait":
                    runFor(Long.parseLong(parts[1]));
                    System.out.println(">> wait " + parts[1]);
                    break;
                case "pause":
                    mController.pause().stop();
                    runFor(1000);
                    System.out.println(">> pause");
                    break;
                case "resume":
                    mController.restart().resume();
                    runFor(100);
                    System.out.println(">> resume");
                    break;
                case "shot":
                    shot(parts[1]);
                    System.out.println(">> shot " + parts[1]);
                    break;
                default:
                    String said;
                    try {
                        said = " = " + call(parts);
                    } catch (InvocationTargetException e) {
                        said = " threw " + e.getCause();
                    }
                    runFor(STEP_MS);
                    System.out.println(">> " + line + said);
            }
        }
    }

    /** Calls a static bridge method by name and argument count. */
    public static Object call(String[] parts) throws Exception {
        int dot = parts[0].lastIndexOf('.');
        String className = parts[0].substring(0, dot);
        String methodName = parts[0].substring(dot + 1);
        Class<?> bridge = Class.forName("KSMGAMEJniService".equals(className)
                ? "com.galrelix.jni.KSMGAMEJniService" : "com.galrelix.service." + className);
        int count = parts.length - 1;
        for (Method method : bridge.getMethods()) {
            if (method.getName().equals(methodName) && method.getParameterCount() == count
                    && Modifier.isStatic(method.getModifiers())) {
                Class<?>[] types = method.getParameterTypes();
                Object[] args = new Object[count];
                for (int i = 0; i < count; i++) {
                    args[i] = convert(parts[i + 1], types[i]);
                }
                return method.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(parts[0] + " with " + count + " arguments");
    }

    private static Object convert(String value, Class<?> type) {
        if (type == int.class) return Integer.parseInt(value);
        if (type == long.class) return Long.parseLong(value);
        if (type == float.class) return Float.parseFloat(value);
        if (type == double.class) return Double.parseDouble(value);
        if (type == boolean.class) return Boolean.parseBoolean(value);
        return value;
    }

    /**
     * Advances the main looper's clock in small steps while as much real time passes, so that
     * background threads and the wall clock keep up with it.
     */
    public static void runFor(long ms) {
        long done = 0;
        do {
            long step = Math.min(STEP_MS, ms - done);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            try {
                Thread.sleep(step);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            done += step;
        } while (done < ms);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves the activity's window, with every dialog shown over it, as a PNG. */
    public void shot(String file) throws Exception {
        View decor = mController.get().getWindow().getDecorView();
        int width = Math.max(decor.getWidth(), 1);
        int height = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        decor.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                View view = dialog.getWindow().getDecorView();
                view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                canvas.drawColor(0x66000000);
                int save = canvas.save();
                canvas.translate((width - view.getWidth()) / 2f, (height - view.getHeight()) / 2f);
                view.draw(canvas);
                canvas.restoreToCount(save);
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
