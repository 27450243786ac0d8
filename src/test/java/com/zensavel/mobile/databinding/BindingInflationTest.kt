package com.zensavel.mobile.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.test.core.app.ApplicationProvider
import com.app.abhibus.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.lang.reflect.InvocationTargetException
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
    fun bindingsInflateTheirLayouts() {
        val failures = mutableListOf<String>()
        // Each binding class with an inflate of its own (the test runs in the app module's folder).
        val names = File("target/classes/com/zensavel/mobile/databinding").list()!!
            .filter { it.endsWith(".class") && '$' !in it }.map { it.removeSuffix(".class") }.sorted()
        for (name in names) {
            val type = Class.forName("com.zensavel.mobile.databinding.$name", true, javaClass.classLoader)
            val inflate = type.methods.filter { it.name == "inflate" && it.parameterCount <= 3 }
                .maxByOrNull { it.parameterCount }
                // A binding with bind() alone is bound over an included layout by its host's binding.
                ?: continue
            // inflate(inflater[, parent[, attachToParent]])
            check(name, failures) { inflate.invoke(null, *arrayOf(inflater, parent, false).copyOf(inflate.parameterCount)) }
        }
        // Each data-binding layout (its root carries "layout/<name>_0") through DataBindingUtil,
        // which builds the binding class the mapper names for it.
        val tag = Regex("android:tag=\"layout/(\\w+)_0\"")
        for (file in File("../src/main/res/layout").listFiles()!!.sortedBy { it.name }) {
            val layout = tag.find(file.readText())?.groupValues?.get(1) ?: continue
            check(layout, failures) {
                DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout::class.java.getField(layout).getInt(null), parent, false)
            }
        }
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }

    /**
     * A data binding's views are looked up without a check, so a view missing from the layout is a
     * null field; a data-binding layout that the app's mapper (com.zensavel.mobile.DataBinderMapperImpl)
     * does not build comes back as a null binding. View bindings check their views in bind().
     */
    private fun check(name: String, failures: MutableList<String>, inflate: () -> Any?) {
        try {
            val binding = inflate()
            if (binding == null) {
                failures += "$name: no binding"
                return
            }
            if (binding !is ViewDataBinding) return
            val missing = viewFields(binding.javaClass).filter { it.get(binding) == null }.map { it.name }
            if (missing.isNotEmpty()) failures += "$name: no view for $missing"
        } catch (e: Exception) {
            failures += "$name: ${(e as? InvocationTargetException)?.cause ?: e}"
        }
    }

    /** The public view fields of a binding class and its bases. */
    private fun viewFields(type: Class<*>) = generateSequence(type) { it.superclass }
        .takeWhile { it != ViewDataBinding::class.java }
        .flatMap { it.declaredFields.asSequence() }
        .filter { Modifier.isPublic(it.modifiers) && View::class.java.isAssignableFrom(it.type) }
        .toList()
}
