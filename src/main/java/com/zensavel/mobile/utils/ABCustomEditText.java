package com.zensavel.mobile.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.EditText;

import com.zensavel.mobile.StyleableIds;

/**
 * EditText whose font comes from the custom typeface attribute: 0 light, 1 regular, 2 medium, 3
 * bold. The default is 0.
 */
public class ABCustomEditText extends EditText {

	
	/**
	 * The cache is static and keyed by attribute value, so each font asset is loaded at most once
	 * per process for all instances.
	 */
	private static final SparseArray<Typeface> typefaceCache = new SparseArray<>(16);


	public ABCustomEditText(Context context, AttributeSet attrs) {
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
				typeface = Typeface.createFromAsset(mgr, "fonts/Roboto-Light.ttf");
				break;
			case 1:
				typeface = Typeface.createFromAsset(mgr, "fonts/Roboto-Regular.ttf");
				break;
			case 2:
				typeface = Typeface.createFromAsset(mgr, "fonts/Roboto-Medium.ttf");
				break;
			case 3:
				typeface = Typeface.createFromAsset(mgr, "fonts/Roboto-Bold.ttf");
				break;
			default:
				// Any value outside 0 to 3 makes inflation of the layout that uses it fail.
				throw new IllegalArgumentException("Unknown `typeface` attribute value " + typefaceAttr);

		}
		return typeface;
	}

	private Typeface loadTypeface(Context context, int typeface) throws IllegalArgumentException {
		Typeface typefaceFromCache = typefaceCache.get(typeface);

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
        // The array is recycled before the font is loaded, because only the int read above is
        // needed.
        attributeArray.recycle();

        Typeface customFont = loadTypeface(context, typefaceAttr);
        setTypeface(customFont);
    }
}
