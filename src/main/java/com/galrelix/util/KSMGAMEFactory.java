/*
 * Reflection helpers that reach optional classes by name. They check that a class exists, create
 * an instance, map JSON to a model with fastjson2, fetch and initialize an adapter through a
 * static factory method, look up a public method, and log a class's VERSION_NAME and VERSION_CODE.
 * Most lookup failures are logged and returned as false, null or an empty string instead of
 * thrown.
 */
package com.galrelix.util;

import com.alibaba.fastjson2.JSONObject;
import com.galrelix.adapter.KSMGAMEBaseAdapter;
import com.galrelix.util.debug.KSMGAMEDebug;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * @ClassName: KSMGAMEFactory
 */
public class KSMGAMEFactory {

    /**
     * 检测class是否存在
     */
    public static boolean CheckClass(String className) {
        try{
            Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            KSMGAMEDebug.LogW("ksm_common","CheckClass()=>",e.getMessage());
            return false;
        }
        return true;
    }

    public static Object CreateObject(Class<?> type){
        try
        {
            // Needs an accessible no-argument constructor; if it is missing, null is returned.
            return type.newInstance();
        }
        catch (IllegalAccessException | InstantiationException e)
        {
            return null;
        }
    }

    public static <T> T CreatorModel(String json,Class<T> cls)
    {
        return JSONObject.parseObject(json, cls);
    }

    /**
     * 通用反射，适用有返回对象的静态方法
     */
    public static KSMGAMEBaseAdapter GetInstanceMethod(String classFullName,String staticMethodName) {
        // Defaults isBigInit to true.
        return GetInstanceMethod(classFullName, staticMethodName, true);
    }

    /**
     * 通用反射，适用有返回对象的静态方法
     */
    public static KSMGAMEBaseAdapter GetInstanceMethod(String classFullName,String staticMethodName,boolean isBigInit) {
        try {
            Class<?> adapterClass = Class.forName(classFullName);
            Method instanceMethod = adapterClass.getMethod(staticMethodName);
            // The named method must be public, static and parameterless. A result that is not a
            // KSMGAMEBaseAdapter throws ClassCastException to the caller.
            KSMGAMEBaseAdapter adapter = (KSMGAMEBaseAdapter) instanceMethod.invoke(null);
            // Any non-null adapter gets initInternalLibraryHasExecution, whatever isBigInit is.
            if (isBigInit && adapter != null) {
                adapter.initInternalLibraryHasExecution();
            }
            else if(adapter != null) {
                adapter.initInternalLibraryHasExecution();
            }
            return adapter;
        } catch (ClassNotFoundException e) {
            KSMGAMEDebug.LogW("ksm_common","GetInstanceMethod()=> ClassNotFoundException error",e.getMessage()," -> ",staticMethodName);
        } catch (NoSuchMethodException e) {
            KSMGAMEDebug.LogW("ksm_common","GetInstanceMethod()=> NoSuchMethodException error",e.getMessage()," -> ",staticMethodName);
        } catch (IllegalAccessException e) {
            KSMGAMEDebug.LogW("ksm_common","GetInstanceMethod()=> IllegalAccessException error",e.getMessage()," -> ",staticMethodName);
        } catch (InvocationTargetException e) {
            KSMGAMEDebug.LogW("ksm_common","GetInstanceMethod()=> InvocationTargetException error",e.getMessage()," -> ",staticMethodName);
        }
        return null;
    }

    /**
     * 通用反射，适用于类中静态方法
     */
    public static Method GetStaticMethod(String classFullName,String staticMethodName,Class<?> ...args) {
        try {
            Class<?> clz = Class.forName(classFullName);
            // args must match the declared parameter types exactly. A missing class or method
            // gives null.
            return clz.getMethod(staticMethodName, args);
        } catch (ClassNotFoundException e) {
            KSMGAMEDebug.LogW("ksm_common","GetStaticMethod()=>","ClassNotFoundException error",e.getMessage()," -> ",staticMethodName);
        } catch (NoSuchMethodException e) {
            KSMGAMEDebug.LogW("ksm_common","GetStaticMethod()=>","NoSuchMethodException error",e.getMessage()," -> ",staticMethodName);
        }
        return null;
    }


    public static String LogVersionName(String tag,String className) {
        try {
            Class<?> cls = Class.forName(className);
            // Needs a public static String VERSION_NAME and int VERSION_CODE: "1.2.0" and 12 give
            // " v:1.2.0 c:12". Any failure returns "".
            String versionName = " v:" + (String) cls.getField("VERSION_NAME").get(null) + " c:"
                    + cls.getField("VERSION_CODE").getInt(null);
            KSMGAMEDebug.LogI(tag,tag + versionName);
            return versionName;
        } catch (Exception e) {
            KSMGAMEDebug.LogW(tag,"get versionName error " + e.getMessage());
            return "";
        }
    }

}
