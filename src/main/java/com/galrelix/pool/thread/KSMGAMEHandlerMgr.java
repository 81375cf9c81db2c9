/*
 * Schedules work through two Android handlers. The main-looper handler passes every message to the
 * activity manager's myHandleMessage. The background handler sits on a HandlerThread created on
 * the first background post. postMain runs a runnable at once when already on the UI thread and
 * queues it otherwise. Background posts run one after another on that single thread. The message
 * helpers send what codes and payloads only to the main handler.
 */
package com.galrelix.pool.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.galrelix.entry.KSMGAMEGameEntry;

public class KSMGAMEHandlerMgr {
    /**
     * Null until initHandler runs; after that, the same background thread serves every later post.
     */
    Handler mBackgroundThread;

    /**
     * 消息控制类
     */
    protected Handler myHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            // Each message is delegated here, so the meaning of each what code lives in the
            // activity manager.
            KSMGAMEGameEntry.KSMGAMEActivityMgr().myHandleMessage(message);
        }
    };

    /**
     * The thread is started before getLooper is called, because getLooper returns null for a
     * thread that is not alive.
     */
    protected void initHandler() {
        if (mBackgroundThread == null) {
            HandlerThread tHandlerThread = new HandlerThread("BackgroundThread");
            tHandlerThread.start();
            mBackgroundThread = new Handler(tHandlerThread.getLooper()) {
                // Messages sent to this handler are dropped; only posted runnables do work here.
                @Override
                public void handleMessage(Message msg) {

                }
            };
        }
    }

    /**
     * @param run:
     * @return void
     * @Title: postBackgroundThreadDelayed
     */
    public void postBackgroundThreadDelayed(Runnable run) {
        // A zero delay still queues the runnable behind background tasks already pending.
        postBackgroundThreadDelayed(run, 0);
    }

    /**
     * 延迟回调在子线程
     *
     * @param run:
     * @param delayMillis:
     * @return void
     * @Title: postBackgroundThreadDelayed
     */
    public void postBackgroundThreadDelayed(Runnable run, long delayMillis) {
        initHandler();
        if (mBackgroundThread != null) {
            mBackgroundThread.postDelayed(run, delayMillis);
        }
    }

    /**
     * 在UI线程执行
     */
    public void postMain(Runnable runnable) {
        // On the main thread the runnable finishes before postMain returns; from any other thread
        // it runs later, after messages already queued.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            if (null != myHandler) {
                myHandler.post(runnable);
            }
        } else {
            runnable.run();
        }
    }

    /**
     * 延迟回调在UI线程
     *
     * @param run:
     * @param delayMillis:
     * @return void
     * @Title: postMainDelayed
     */
    public void postMainDelayed(final Runnable run, final long delayMillis) {
        if (null != myHandler) {
            myHandler.postDelayed(run, delayMillis);
        }
    }

    /**
     * @param run:
     * @return void
     * @Title: removeCallbacks
     */
    public void removeCallbacks(Runnable run) {
        if (null != myHandler) {
            myHandler.removeCallbacks(run);
        }
    }

    /**
     * @param what:
     * @return void
     * @Title: removeMessages
     */
    public void removeMessages(int what) {
        if (null != myHandler) {
            myHandler.removeMessages(what);
        }
    }

    /*
     * @param what:
     * @return void
     * @Title: sendEmptyMessageDelayed
     */
    public void sendEmptyMessageDelayed(int what, long delayMillis) {
        if (null != myHandler) {
            myHandler.sendEmptyMessageDelayed(what, delayMillis);
        }
    }

    /**
     * @param msg:
     * @param delayMillis:
     * @return void
     * @Title: sendMessageDelayed
     */
    public void sendMessageDelayed(final Message msg, final long delayMillis) {
        if (null != myHandler) {
            myHandler.sendMessageDelayed(msg, delayMillis);
        }
    }

    public void sendMessageDelayedObj(int what, Object params, long delayMillis) {
        // Message.obtain takes a recycled Message from the global pool when one is free.
        Message tMessage = Message.obtain();
        tMessage.what = what;
        tMessage.obj = params;
        sendMessageDelayed(tMessage, delayMillis);
    }
}
