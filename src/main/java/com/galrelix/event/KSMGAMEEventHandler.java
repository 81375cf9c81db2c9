package com.galrelix.event;

import com.galrelix.util.debug.KSMGAMEDebug;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Objects;

public class KSMGAMEEventHandler {
    private int mHashCode;
    private Method mMethod;
    private Object mTarget;
    private boolean mValid;

    {
        // Default value
        this.mValid = true;
    }

    public KSMGAMEEventHandler(Object target, Method method) {
        try {
            if (target == null) {
                throw new NullPointerException("EventHandler target cannot be null.");
            }
            if (method == null) {
                throw new NullPointerException("EventHandler method cannot be null.");
            }
            this.mTarget = target;
            this.mMethod = method;
            this.mMethod.setAccessible(true);
            this.mHashCode = ((this.mMethod.hashCode() + 31) * 31) + target.hashCode();
        } catch (Exception e) {
            this.mValid = false;
            KSMGAMEDebug.LogE("KSMGAMEEventHandler=" + e.getMessage());
        }
    }

    public KSMGAMEEventHandler(Object target, String methodName) {
        try {
            if (target == null) {
                throw new NullPointerException("EventHandler target cannot be null.");
            } else if (methodName == null || methodName.isEmpty()) {
                throw new NullPointerException("EventHandler method cannot be null.");
            } else {
                Method method = target.getClass().getDeclaredMethod(methodName, KSMGAMEEvent.class);
                this.mTarget = target;
                this.mMethod = method;
                this.mMethod.setAccessible(true);
                this.mHashCode = ((this.mMethod.hashCode() + 31) * 31) + target.hashCode();
            }
        } catch (Exception e) {
            this.mValid = false;
            KSMGAMEDebug.LogE("KSMGAMEEventHandler=" + e.getMessage());
        }
    }

    public final boolean equals(Object obj) {
        boolean isEqual = true;
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        KSMGAMEEventHandler handler = (KSMGAMEEventHandler) obj;
        if (!Objects.equals(this.mMethod, handler.mMethod) || this.mTarget != handler.mTarget) {
            isEqual = false;
        }
        return isEqual;
    }

    public Object getHandleEvent(Object event) {
        if (this.mValid) {
            try {
                return this.mMethod.invoke(this.mTarget, event);
            } catch (IllegalAccessException impossible) {
                throw new AssertionError(impossible);
            } catch (InvocationTargetException e) {
                KSMGAMEDebug.LogE("ksm_common", "getHandleEvent error=" + e.getCause() + "; event=" + event + ";Target=" + this.mTarget + ";Method=" + this.mMethod);
                if (e.getCause() instanceof Error) {
                    throw ((Error) e.getCause());
                }
            }
        } else {
            throw new IllegalStateException(toString() + " has been invalidated and can no longer handle events.");
        }
        return null;
    }

    public void handleEvent(Object event) {
        try {
            if (this.mValid) {
                this.mMethod.invoke(this.mTarget, event);
                return;
            }
            throw new IllegalStateException(toString() + " has been invalidated and can no longer handle events.");
        } catch (IllegalAccessException impossible) {
            throw new AssertionError(impossible);
        } catch (InvocationTargetException e) {
            KSMGAMEDebug.LogE("ksm_common", "handleEvent error=" + e.getMessage() + "; event=" + event.toString() + ";Target=" + this.mTarget.toString() + ";Method=" + this.mMethod.toString());
            if (e.getCause() instanceof Error) {
                throw ((Error) e.getCause());
            }
        }
    }

    public final int hashCode() {
        return this.mHashCode;
    }

    public void invalidate() {
        this.mValid = false;
    }

    public boolean isValid() {
        return this.mValid;
    }

    public String toString() {
        return "[EventHandler " + this.mMethod + "]";
    }
}
