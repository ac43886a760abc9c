/*
 * Creates fragments by reflection through their public no-argument constructor and attaches an
 * arguments Bundle whose class loader is the fragment's own. Commits add or replace transactions
 * on an activity's support fragment manager.
 */
package com.jalvetec.laihuapublic.ext

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

inline fun <reified T : Fragment> Context.newInstanceFragment(): T {
    val bundle = Bundle()
    val c = FragmentFactory.loadFragmentClass(classLoader, T::class.java.name)
    // Throws when T lacks a public no-argument constructor.
    val fragment = c.getConstructor().newInstance() as T
    bundle.classLoader = fragment.javaClass.classLoader
    fragment.arguments = bundle
    return fragment
}

inline fun <reified T : Fragment> Context.newInstanceFragment(args: Bundle?): T {
    val c = FragmentFactory.loadFragmentClass(classLoader, T::class.java.name)
    val fragment = c.getConstructor().newInstance() as T
    // Null args leaves arguments unset, while the other overloads always attach a Bundle.
    args?.let {
        it.classLoader = fragment.javaClass.classLoader
        fragment.arguments = it
    }
    return fragment
}


inline fun <reified T : Fragment> Context.newInstanceFragment(vararg pair: Pair<String, String>): T {
    val bundle = Bundle()
    // A repeated key keeps its last value, so (a,1),(a,2) stores a=2.
    pair.forEach {
        bundle.putString(it.first, it.second)
    }
    val c = FragmentFactory.loadFragmentClass(classLoader, T::class.java.name)
    val fragment = c.getConstructor().newInstance() as T
    bundle.classLoader = fragment.javaClass.classLoader
    fragment.arguments = bundle
    return fragment
}

inline fun FragmentManager.inTransaction(func: FragmentTransaction.() -> FragmentTransaction): Int {
    val fragmentTransaction = beginTransaction()
    // Returns commit's result: the back stack id, or a negative number when addToBackStack was not
    // called.
    return fragmentTransaction.func().commit()
}

fun FragmentActivity.addFragment(fragment: Fragment, frameId: Int) {
    // The transaction runs asynchronously after commit, not before this returns.
    supportFragmentManager.inTransaction {
        add(frameId, fragment)
    }
}

fun FragmentActivity.replaceFragment(fragment: Fragment, frameId: Int) {
    supportFragmentManager.inTransaction { replace(frameId, fragment) }
}
