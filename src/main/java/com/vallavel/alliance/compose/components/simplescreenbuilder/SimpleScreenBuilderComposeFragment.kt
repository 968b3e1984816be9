/*
 * Shows a scrollable screen built from SimpleScreenParams: an optional header image, a header, a
 * subheader, a markdown message and up to three link buttons. SimpleScreenBox draws the text
 * blocks and picks a button layout from the buttons that are complete. The layout uses
 * SimpleScreenButton directly or through TwoButtonRow. Each button records a click event with the
 * tracking manager and then opens its link. The fragment turns a lookup key into a component in
 * handleArguments, and onCreateView turns that component into params for a ComposeView, so
 * mComponent must be set before onCreateView runs or the screen falls back to params with no
 * buttons.
 */
package com.vallavel.alliance.compose.components.simplescreenbuilder

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.vallavel.alliance.core.R
import com.vallavel.alliance.sys.tracking.ItemClicked
import com.vallavel.alliance.sys.tracking.TrackingManager
import com.vallavel.alliance.sys.util.android.PackageUtils
import dev.jeziellago.compose.markdowntext.MarkdownText

@Composable
fun SimpleScreenBox(params: SimpleScreenParams) {

    // The whole screen, image included, scrolls as one column, and the background colour covers
    // the full size even when the content is short.
    Column(modifier = Modifier
        .fillMaxSize()
        .verticalScroll(rememberScrollState())
        .background(params.backgroundColor)
    ) {

        // With no headerImage nothing is drawn and the text starts at the top edge. The image has
        // a null content description, so it is purely decorative.
        params.headerImage?.let { imageUrl ->
            AsyncImage(
                model = imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .semantics { hideFromAccessibility() }              //  The header image is not read by screen readers.
            )
        }

        Column(modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth()
            .wrapContentHeight())
        {

            // The header is marked as a heading so screen readers can jump to it. Its content
            // description repeats the same string.
            params.header?.let {
                Text(
                    it,
                    modifier = Modifier
                        .padding(0.dp, 0.dp, 0.dp, 8.dp)
                        .semantics { contentDescription = it; heading() },
                    style = TextStyle(
                        color = params.headerColor,
                        fontSize = 20.sp,
                        fontWeight = FontWeight(700),
                        fontFamily = FontFamily(Font(R.font.open_sans)),
                        lineHeight = 30.sp)
                )
            }

            params.subHeader?.let {
                Text(
                    it,
                    modifier = Modifier
                        .padding(0.dp, 0.dp, 0.dp, 16.dp)
                        .semantics { contentDescription = it },
                    style = TextStyle(
                        color = params.subHeaderColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight(600),
                        fontFamily = FontFamily(Font(R.font.open_sans)),
                        lineHeight = 24.sp)
                )
            }

            // The message is parsed as markdown, while its content description is set to the raw
            // markdown string.
            params.message?.let {
                MarkdownText(
                    markdown = it,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .semantics { contentDescription = it },
                    style = TextStyle(
                        color = params.textColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight(500),
                        fontFamily = FontFamily(Font(R.font.open_sans)),
                        lineHeight = 24.sp)
                )
            }

            // A button counts as present only when both its link and its text are non-blank. For
            // example, text "Go" with link " " is treated as absent, and so is a null text.
            val buttonOnePresent: Boolean = !params.buttonOneLink.isNullOrBlank() && !params.buttonOneText.isNullOrBlank()
            val buttonTwoPresent: Boolean = !params.buttonTwoLink.isNullOrBlank() && !params.buttonTwoText.isNullOrBlank()
            val buttonThreePresent: Boolean = !params.buttonThreeLink.isNullOrBlank() && !params.buttonThreeText.isNullOrBlank()

            // When no button is present, no branch below matches and this column stays empty,
            // apart from its 24dp top padding.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(0.dp, 24.dp, 0.dp, 0.dp)
                    .wrapContentHeight(),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {

                //  Lays out the buttons that have both text and a link: a single button, a row of two,
                //          or a single button above a row of two.
                if(buttonOnePresent && !buttonTwoPresent && !buttonThreePresent) {
                    // The !! assertions hold because a non-blank check passed, and a value that
                    // passes isNullOrBlank cannot be null.
                    SimpleScreenButton(params.buttonOneText!!, params.buttonOneLink!!, params)
                }
                else if(buttonOnePresent && buttonTwoPresent && !buttonThreePresent) {
                    TwoButtonRow(params.buttonOneText!!, params.buttonOneLink!!, params.buttonTwoText!!, params.buttonTwoLink!!, params)
                }
                else if(buttonOnePresent && !buttonTwoPresent && buttonThreePresent) {
                    // With button two missing, buttons one and three are paired, so the layout
                    // depends on how many buttons are present, not on which slots they fill.
                    TwoButtonRow(params.buttonOneText!!, params.buttonOneLink!!, params.buttonThreeText!!, params.buttonThreeLink!!, params)
                }
                else if(!buttonOnePresent && buttonTwoPresent && !buttonThreePresent) {
                    SimpleScreenButton(params.buttonTwoText!!, params.buttonTwoLink!!, params)
                }
                else if(!buttonOnePresent && !buttonTwoPresent && buttonThreePresent) {
                    SimpleScreenButton(params.buttonThreeText!!, params.buttonThreeLink!!, params)
                }
                else if(!buttonOnePresent && buttonTwoPresent && buttonThreePresent) {
                    TwoButtonRow(params.buttonTwoText!!, params.buttonTwoLink!!, params.buttonThreeText!!, params.buttonThreeLink!!, params)
                }
                else if(buttonOnePresent && buttonTwoPresent && buttonThreePresent) {
                    // With all three present, button one spans the full width and buttons two and
                    // three share a row beneath it. The column's 16dp spacing separates the two
                    // rows.
                    SimpleScreenButton(params.buttonOneText!!, params.buttonOneLink!!, params)
                    TwoButtonRow(params.buttonTwoText!!, params.buttonTwoLink!!, params.buttonThreeText!!, params.buttonThreeLink!!, params)
                }

            }
        }
    }
}

/**
 * Shows two buttons side by side at equal width. Each column gets weight 1f, so the two buttons
 * split the row evenly after the 15dp gap.
 */
@Composable
fun TwoButtonRow(b1Text: String, b1Link: String, b2Text: String, b2Link: String, params: SimpleScreenParams) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(15.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier
            .weight(1f)
            .wrapContentHeight()
        ) {
            SimpleScreenButton(b1Text, b1Link, params)
        }
        Column(modifier = Modifier
            .weight(1f)
            .wrapContentHeight()
        ) {
            SimpleScreenButton(b2Text, b2Link, params)
        }
    }
}

/**
 * Builds one full-width button. A click records an ItemClicked event with the button text and the
 * screen's analyticsLabel, and only then launches the link. The tracking call therefore happens
 * even if the URL cannot be opened.
 */
@Composable
fun SimpleScreenButton(text: String, link: String, params: SimpleScreenParams) {
    val context = LocalContext.current

    // A border is drawn only when buttonBorderColor is non-null, and it uses a hairline width.
    // Otherwise the Button's default border applies.
    Button(
        onClick = {
            TrackingManager.track(ItemClicked(text, params.analyticsLabel))
            PackageUtils.safeLaunchUrl(context, link)
        },
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(8.dp),
        border = params.buttonBorderColor?.let { BorderStroke(Dp.Hairline, it)},
        colors = ButtonDefaults.buttonColors(
            backgroundColor = params.buttonBackgroundColor
        )
    )
    {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // buttonTextColor is passed both as the color argument and inside the style.
            Text(
                text,
                modifier = Modifier
                    .padding(8.dp),
                color = params.buttonTextColor,
                style = TextStyle(
                    color = params.buttonTextColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight(700),
                    fontFamily = FontFamily(Font(R.font.open_sans)),
                    lineHeight = 24.sp)
            )
        }
    }
}

/**
 * Fills all three buttons, so the preview exercises the branch with one button above a row of two.
 */
@Preview(showBackground = true)
@Composable
fun DefaultPreview() {
    SimpleScreenBox(
        SimpleScreenParams(
            header = "Test Header",
            subHeader = "This is a test subheader",
            message = "How are you doing today?",
            buttonOneText = "Button One",
            buttonOneLink = "https://www.google.com",
            buttonTwoText = "Button Two",
            buttonTwoLink = "https://www.google.com",
            buttonThreeText = "Button Three",
            buttonThreeLink = "https://www.google.com"
        )
    )
}

/**
 * Host of the simple_screen component: builds SimpleScreenParams from the component named by
 * "component_lookup_key" and shows SimpleScreenBox.
 */
class SimpleScreenBuilderComposeFragment : com.vallavel.alliance.ui.fragments.AllianceFragment() {

    companion object {
        /**
         * Takes a Bundle that may hold "component_lookup_key". With no argument, an empty Bundle
         * is used, and handleArguments then falls back to the "simple_screen" key.
         */
        @JvmStatic
        fun create(args: android.os.Bundle = android.os.Bundle()): SimpleScreenBuilderComposeFragment {
            val fragment = SimpleScreenBuilderComposeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun handleArguments() {
        super.handleArguments()
        // The "simple_screen" key is used both when arguments are null and when the key is missing
        // from them.
        mComponent = com.vallavel.alliance.sys.providers.ComponentProvider.component(
            arguments?.getString("component_lookup_key") ?: "simple_screen"
        )
    }

    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): android.view.View {
        // If no component was resolved, all six button strings are empty, so none passes the
        // presence check and no button is drawn. The other fields keep the constructor defaults.
        val params = mComponent?.let { SimpleScreenParams.fromComponent(it) }
            ?: SimpleScreenParams(buttonOneText = "", buttonOneLink = "", buttonTwoText = "", buttonTwoLink = "", buttonThreeText = "", buttonThreeLink = "")
        // The params are captured once at view creation, so the composition does not pick up later
        // changes to mComponent.
        val view = androidx.compose.ui.platform.ComposeView(inflater.context).apply {
            setContent { SimpleScreenBox(params) }
        }
        // The ComposeView is kept as the fragment's root view group and also returned as its view.
        mRootViewGroup = view
        return view
    }
}
