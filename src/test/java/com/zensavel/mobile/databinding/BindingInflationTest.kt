package com.zensavel.mobile.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.test.core.app.ApplicationProvider
import androidx.viewbinding.ViewBinding
import com.app.abhibus.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.lang.reflect.Modifier

/**
 * Inflates every layout through its binding class: a view the binding needs that the layout lacks,
 * or that has another type than the binding casts it to, fails the test (with every such layout
 * named at once).
 */
@RunWith(RobolectricTestRunner::class)
class BindingInflationTest {
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)
    private val inflater = LayoutInflater.from(context)
    private val parent = FrameLayout(context)

    @Test
    fun viewBindingsInflateTheirLayouts() {
        // The compiled classes of this package (the test runs in the app module's folder).
        val names = File("target/classes/com/zensavel/mobile/databinding").list()!!
            .filter { it.endsWith(".class") && '$' !in it }.map { it.removeSuffix(".class") }.sorted()
        val failures = mutableListOf<String>()
        var inflated = 0
        for (name in names) {
            val type = Class.forName("com.zensavel.mobile.databinding.$name", true, javaClass.classLoader)
            if (!ViewBinding::class.java.isAssignableFrom(type) || ViewDataBinding::class.java.isAssignableFrom(type)) continue
            val inflate = type.methods.filter { it.name == "inflate" }.minByOrNull { -it.parameterCount }
                // A binding with bind() alone is bound over an included layout by its host's binding.
                ?: continue
            try {
                val binding = if (inflate.parameterCount == 3) inflate.invoke(null, inflater, parent, false)
                else inflate.invoke(null, inflater, parent)
                (binding as ViewBinding).root
                inflated++
            } catch (e: Exception) {
                failures += "$name: ${e.cause ?: e}"
            }
        }
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
        assertTrue(inflated > 0)
    }

    @Test
    fun dataBindingsBindTheirLayouts() {
        val failures = mutableListOf<String>()
        val skipped = mutableListOf<String>()
        // Data-binding layouts are the ones whose root carries the "layout/<name>_0" tag.
        val tag = Regex("android:tag=\"layout/(\\w+)_0\"")
        for (file in File("../src/main/res/layout").listFiles()!!.sortedBy { it.name }) {
            val name = tag.find(file.readText())?.groupValues?.get(1) ?: continue
            try {
                val binding = DataBindingUtil.inflate<ViewDataBinding>(
                    inflater, R.layout::class.java.getField(name).getInt(null), parent, false
                )
                // Until the app's own mapper (com.zensavel.mobile.DataBinderMapperImpl) is in the
                // build only the interim mappers' layouts bind; the others come back null: skipped.
                if (binding == null) {
                    skipped += name
                    continue
                }
                val missing = viewFields(binding.javaClass).filter { it.get(binding) == null }.map { it.name }
                if (missing.isNotEmpty()) failures += "$name: no view for $missing"
            } catch (e: Exception) {
                failures += "$name: ${e.cause ?: e}"
            }
        }
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
        println("Data-binding layouts skipped (no mapper yet): $skipped")
    }

    /** The public view fields of a binding class and its bases. */
    private fun viewFields(type: Class<*>) = generateSequence(type) { it.superclass }
        .takeWhile { it != ViewDataBinding::class.java }
        .flatMap { it.declaredFields.asSequence() }
        .filter { Modifier.isPublic(it.modifiers) && View::class.java.isAssignableFrom(it.type) }
        .toList()
}
