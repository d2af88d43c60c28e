/*
 * Thin static front over the ModuleStorage singleton, fetched from the context on every call so
 * nothing is cached here. Two parallel families of getters, setters and removers exist: one keyed
 * by a raw moduleId string, marked @SdkExport, and one keyed by an ITSModuleInfo. The caller's
 * default value is forwarded unchanged to ModuleStorage, which decides when it is returned.
 */
package com.ts.coresdk

import android.content.Context
import androidx.annotation.Keep
import app.moduledata.ModuleStorage
import export.SdkExport

@Keep
object TSSharedPreferencesSDK {

    /**
     * The moduleId overloads all route to the ById variants of ModuleStorage, addressing a
     * module's storage by its id string.
     */
    @SdkExport
    fun getBoolean(context: Context, moduleId: String, key: String, defaultValue: Boolean): Boolean {
        return ModuleStorage.getInstance(context).getBooleanById(moduleId, key, defaultValue)
    }

    @SdkExport
    fun getFloat(context: Context, moduleId: String, key: String, defaultValue: Float): Float {
        return ModuleStorage.getInstance(context).getFloatById(moduleId, key, defaultValue)
    }

    @SdkExport
    fun getInt(context: Context, moduleId: String, key: String, defaultValue: Int): Int {
        return ModuleStorage.getInstance(context).getIntById(moduleId, key, defaultValue)
    }

    @SdkExport
    fun getLong(context: Context, moduleId: String, key: String, defaultValue: Long): Long {
        return ModuleStorage.getInstance(context).getLongById(moduleId, key, defaultValue)
    }

    /**
     * Unlike the other getters, both the default and the result may be null, while putString only
     * accepts a non-null value.
     */
    @SdkExport
    fun getString(context: Context, moduleId: String, key: String, defaultValue: String?): String? {
        return ModuleStorage.getInstance(context).getStringById(moduleId, key, defaultValue)
    }

    @SdkExport
    fun putBoolean(context: Context, moduleId: String, key: String, value: Boolean) {
        ModuleStorage.getInstance(context).putBooleanById(moduleId, key, value)
    }

    @SdkExport
    fun putFloat(context: Context, moduleId: String, key: String, value: Float) {
        ModuleStorage.getInstance(context).putFloatById(moduleId, key, value)
    }

    @SdkExport
    fun putInt(context: Context, moduleId: String, key: String, value: Int) {
        ModuleStorage.getInstance(context).putIntById(moduleId, key, value)
    }

    @SdkExport
    fun putLong(context: Context, moduleId: String, key: String, value: Long) {
        ModuleStorage.getInstance(context).putLongById(moduleId, key, value)
    }

    @SdkExport
    fun putString(context: Context, moduleId: String, key: String, value: String) {
        ModuleStorage.getInstance(context).putStringById(moduleId, key, value)
    }

    /**
     * Drops a single key for the module; clean at the end clears the whole module instead.
     */
    @SdkExport
    fun removeKey(context: Context, moduleId: String, key: String) {
        ModuleStorage.getInstance(context).removeKeyById(moduleId, key)
    }

    /**
     * These overloads share names with the moduleId ones and differ only in the second parameter's
     * type, so the String or ITSModuleInfo passed picks the family; they call ModuleStorage
     * methods without the ById suffix.
     */
    fun getBoolean(context: Context, info: ITSModuleInfo, key: String, defaultValue: Boolean): Boolean {
        return ModuleStorage.getInstance(context).getBoolean(info, key, defaultValue)
    }

    fun getFloat(context: Context, info: ITSModuleInfo, key: String, defaultValue: Float): Float {
        return ModuleStorage.getInstance(context).getFloat(info, key, defaultValue)
    }

    fun getInt(context: Context, info: ITSModuleInfo, key: String, defaultValue: Int): Int {
        return ModuleStorage.getInstance(context).getInt(info, key, defaultValue)
    }

    fun getLong(context: Context, info: ITSModuleInfo, key: String, defaultValue: Long): Long {
        return ModuleStorage.getInstance(context).getLong(info, key, defaultValue)
    }

    fun getString(context: Context, info: ITSModuleInfo, key: String, defaultValue: String?): String? {
        return ModuleStorage.getInstance(context).getString(info, key, defaultValue)
    }

    fun putBoolean(context: Context, info: ITSModuleInfo, key: String, value: Boolean) {
        ModuleStorage.getInstance(context).putBoolean(info, key, value)
    }

    fun putFloat(context: Context, info: ITSModuleInfo, key: String, value: Float) {
        ModuleStorage.getInstance(context).putFloat(info, key, value)
    }

    fun putInt(context: Context, info: ITSModuleInfo, key: String, value: Int) {
        ModuleStorage.getInstance(context).putInt(info, key, value)
    }

    fun putLong(context: Context, info: ITSModuleInfo, key: String, value: Long) {
        ModuleStorage.getInstance(context).putLong(info, key, value)
    }

    fun putString(context: Context, info: ITSModuleInfo, key: String, value: String) {
        ModuleStorage.getInstance(context).putString(info, key, value)
    }

    fun removeKey(context: Context, info: ITSModuleInfo, key: String) {
        ModuleStorage.getInstance(context).removeKey(info, key)
    }

    fun clean(context: Context, moduleId: String) {
        ModuleStorage.getInstance(context).clearModule(moduleId)
    }
}
