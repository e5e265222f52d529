/*
 * Reads and writes single values in the private "share_data" preferences file, choosing the typed
 * SharedPreferences call from the value's runtime type. Writes are saved through
 * SharedPreferencesCompat, which calls apply by reflection when found and falls back to commit.
 */
package com.example.web;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SPUtil {

    
    // 写入方法
    public static void putPreference(Context context,String key,Object obj){

        SharedPreferences sp = context.getSharedPreferences(
                "share_data", Context.MODE_PRIVATE
        );

 
        SharedPreferences.Editor e = sp.edit();

        // Other non-null objects are saved as their toString text; a null value writes nothing,
        // though the editor is still saved.
        if (obj instanceof String){
            e.putString(key,(String)obj);
        }else if (obj instanceof  Integer){
            e.putInt(key,(Integer) obj);
        } else if (obj instanceof  Boolean){
            e.putBoolean(key,(Boolean)obj);
        }else if (obj instanceof  Float){
            e.putFloat(key,(Float) obj);
        }else if (obj instanceof  Long){
            e.putLong(key,(Long)obj);
        }else  if (obj!=null){
            e.putString(key,obj.toString());
        }
        SharedPreferencesCompat.applyOrCommit(e);
    }

    // 读取方法
    public static Object getPreference(Context context,String key,Object defobj){
        SharedPreferences sp = context.getSharedPreferences(
                "share_data", Context.MODE_PRIVATE
        );
        // The default's type picks the getter, so callers must pass a default of the stored type;
        // a null or other type returns null, which throws if unboxed.
        if (defobj instanceof  String){
            return sp.getString(key,(String)defobj);
        } else if (defobj instanceof  Integer){
            return sp.getInt(key,(Integer)defobj);
        } else if (defobj  instanceof Boolean){
            return sp.getBoolean(key,(Boolean)defobj);
        }else if (defobj instanceof  Float){
            return sp.getFloat(key,(Float)defobj);
        }else if (defobj instanceof Long){
            return sp.getLong(key,(Long) defobj);
        } else {
            return null;
        }

    }


    //SPcompat
    private static class SharedPreferencesCompat {

        /**
         * Looked up once when the class loads; stays null if Editor has no public apply.
         */
        public static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class clz = SharedPreferences.Editor. class ;
                return clz.getMethod( "apply" );
            } catch (NoSuchMethodException e) {
                // 忽略异常，不处理
                // 因为方法不存在就会返回null，作为判断即可
            }
            return null ;
        }

        public SharedPreferencesCompat() {}


        //有 apply 则用 apply，否则用 commit
        public static void applyOrCommit(SharedPreferences.Editor editor) {
            try {
                // apply saves asynchronously; if invoke throws one of the caught exceptions, the
                // code falls through to a synchronous commit.
                if (applyMethod != null ) {
                    applyMethod.invoke(editor);
                    return ;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            editor.commit();
        }
}
}
