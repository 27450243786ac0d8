/*
 * TextView whose font comes from the custom `typeface` layout attribute. The constructor reads
 * that attribute, and loadTypeface returns a cached Typeface for the value or creates one from a
 * bundled font asset. The result is then applied with setTypeface. Values 0 to 4 select light,
 * regular, medium, bold and semi-bold, and a missing attribute gives 0.
 */
package com.zensavel.mobile.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.SparseArray;

import androidx.appcompat.widget.AppCompatTextView;

import com.zensavel.mobile.StyleableIds;

public class ABCustomTextView extends AppCompatTextView {

	
	/**
	 * Static and keyed by attribute value, so all instances share it and each font file is read
	 * from assets once per process rather than once per view.
	 */
	private static final SparseArray<Typeface> typefaceCache = new SparseArray<>(16);


	public ABCustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

        applyCustomFont(context, attrs);
	}

	/**
	 * Create a Typeface based on the custom `typeface` attribute from an Android layout XML.
	 *
	 * @param context The local execute context
	 * @param typefaceAttr The typeface attribute value.
	 * @return A valid Typeface
	 * @throws IllegalArgumentException in case unsupported `typeface` attribute value was passed.
	 */
	private Typeface createTypeface(Context context, int typefaceAttr) throws IllegalArgumentException {
		AssetManager mgr = context.getAssets();
		Typeface typeface;

		switch (typefaceAttr) {
			case 0:
				typeface = Typeface.createFromAsset(mgr, "fonts/Abhibus_Font_Light.ttf");
				break;
			case 1:
				typeface = Typeface.createFromAsset(mgr, "fonts/Abhibus_Font_Regular.ttf");
				break;
			case 2:
				typeface = Typeface.createFromAsset(mgr, "fonts/Abhibus_Font_Medium.ttf");
				break;
			case 3:
				typeface = Typeface.createFromAsset(mgr, "fonts/Abhibus_Font_Bold.ttf");
				break;	
			case 4:
				typeface = Typeface.createFromAsset(mgr, "fonts/Abhibus_Font_Semi_Bold.ttf");
				break;
			default:
				// Because this runs from the constructor, an unsupported value makes inflating the
				// view fail.
				throw new IllegalArgumentException("Unknown `typeface` attribute value " + typefaceAttr);

		}
		return typeface;
	}

	private Typeface loadTypeface(Context context, int typeface) throws IllegalArgumentException {
		Typeface typefaceFromCache = typefaceCache.get(typeface);

		// Only a cache miss reads the asset; later views with the same value get the same Typeface
		// object.
		if (typefaceFromCache == null) {
			typefaceFromCache = createTypeface(context, typeface);
			typefaceCache.put(typeface, typefaceFromCache);
		}

		return typefaceFromCache;
	}
    private void applyCustomFont(Context context, AttributeSet attrs) {
        TypedArray attributeArray = context.obtainStyledAttributes(
                attrs,
                StyleableIds.CustomFontTextView);

        // index 0 is the `typeface` attribute
        int typefaceAttr = attributeArray.getInt(0, 0);
        // The attribute value is already copied out, so the TypedArray can be returned to its pool
        // before the font loads.
        attributeArray.recycle();

        Typeface customFont = loadTypeface(context, typefaceAttr);
        setTypeface(customFont);
    }
}
