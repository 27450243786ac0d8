/*
 * Wraps Material 3 Text so callers must give only the text, size and color. Every other style
 * argument is optional and nullable, and each null is swapped for a fixed default before Text is
 * called.
 */
package com.zensavel.mobile.view.components.texts

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.app.abhibus.R

/**
 * Only a null passed explicitly for modifier gets the 8.dp start padding, since the default
 * Modifier adds none. A null fontWeight reaches Text as null. A null maxLines becomes
 * Int.MAX_VALUE and a null minLines becomes 1, which leaves the line count unbounded.
 */
@Composable
fun CustomText(

    modifier: Modifier?=Modifier,
    inputText: String,
    fontSize: TextUnit,
    fontFamily: FontFamily?=null,
    fontWeight: FontWeight?=null,
    color: Color,
    textDecoration: TextDecoration?=null,
    maxLines: Int?=null,
    minLines: Int?=null,
    overflow: TextOverflow?=null,
    textAlign: TextAlign? =null)
{
    // A null argument falls back to the app's default look
    Text(
        text = inputText,
        modifier =modifier?: Modifier.padding(start = 8.dp),
        color =color,
        fontSize = fontSize,
        fontWeight =fontWeight,
        fontFamily = fontFamily ?: FontFamily(Font(R.font.abhibus_font_regular)),
        textDecoration = textDecoration?:TextDecoration.None,
        textAlign = textAlign?:TextAlign.Unspecified,
        overflow = overflow?:TextOverflow.Clip,
        maxLines = maxLines?:Int.MAX_VALUE,
        minLines = minLines?:1)
}
