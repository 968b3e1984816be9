// Stand-in for the ticketing SDK's barcode decorations (com.dranotix.presence): drawn still, not animated.
package com.dranotix.presence

import androidx.compose.foundation.border
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** A scan line across the middle: a band at [bitmapAlpha] and a line at [configurationAlpha]. */
fun Modifier.laserAnimation(bitmaskColor: Color, configurationAlpha: Float = 1f, bitmapAlpha: Float = 0.2f): Modifier =
    drawWithContent {
        drawContent()
        val band = size.height / 8
        drawRect(bitmaskColor, Offset(0f, (size.height - band) / 2), Size(size.width, band), bitmapAlpha)
        drawRect(bitmaskColor, Offset(0f, size.height / 2 - 1f), Size(size.width, 2f), configurationAlpha)
    }

/** A frame in the tab's color; the stand-in does not pulse it over [animationTime] ms. */
fun Modifier.qrCodeAnimation(tabIconColor: Color, animationTime: Int): Modifier = border(2.dp, tabIconColor)
