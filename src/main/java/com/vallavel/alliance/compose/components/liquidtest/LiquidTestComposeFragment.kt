/*
 * Provides a debug screen where text typed into a field is sent to LiquidTestViewModel and the
 * view model's renderedLiquid output is shown below it. LiquidTestComposeFragment gets the view
 * model from a ViewModelProvider, reads the "liquid" argument as the field's starting text and
 * puts LiquidTestComposeView into a ComposeView. Typing only changes local state inside
 * SimpleLiquidEntryTextFieldWithSubmitButton. Pressing the button calls submit, and the result
 * comes back through renderedLiquid, which the screen collects as Compose state.
 */
package com.vallavel.alliance.compose.components.liquidtest

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.vallavel.alliance.compose.constants.ColorVariables
import com.vallavel.alliance.core.R

@Composable
fun LiquidTestComposeView(
    viewmodel:LiquidTestViewModel,
    defaultText: String
) {
    // collectAsState subscribes to renderedLiquid for as long as this composable is in the tree,
    // so each new value recomposes the output text further down.
    val state = viewmodel.renderedLiquid.collectAsState()

    // verticalScroll needs a bounded height, which the fragment's full-size ComposeView supplies,
    // so long rendered output can be scrolled instead of clipped.
    Column (modifier = Modifier
        .fillMaxSize()
        .padding(8.dp)
        .verticalScroll(rememberScrollState())
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = "Liquid Test", style = TextStyle(
                    fontSize = 20.sp,
                    fontFamily = FontFamily(Font(R.font.open_sans)),
                    fontWeight = FontWeight(700),
                    color = ColorVariables.gray900,
                    lineHeight = 30.sp,
                )
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
            .padding(8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ){
            SimpleLiquidEntryTextFieldWithSubmitButton(viewmodel, defaultText)
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ){
            Text(
                text = "Rendered Text", style = TextStyle(
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.open_sans)),
                    fontWeight = FontWeight(700),
                    color = ColorVariables.gray900,
                    lineHeight = 20.sp,
                )
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ){
            // Reading state.value here is what ties recomposition to renderedLiquid, so only the
            // latest submitted result is shown.
            Text(
                text = state.value, style = TextStyle(
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.open_sans)),
                    fontWeight = FontWeight(400),
                    color = ColorVariables.gray900,
                )
            )
        }

    }
}

@Composable
fun SimpleLiquidEntryTextFieldWithSubmitButton(viewmodel: LiquidTestViewModel, defaultText:String = "") {
    // remember has no key, so defaultText seeds the field on first composition only. Later changes
    // to defaultText do not reset what the user typed, and the typed text is lost whenever this
    // composition is recreated.
    val state = remember { mutableStateOf(defaultText) }
    Column(modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight(),
        ) {
        OutlinedTextField(
            value = state.value,
            onValueChange = { state.value = it },
            label = { Text("Liquid") }
        )
        // Submits whatever the field holds at click time, including an empty string. The field is
        // not cleared afterwards.
        Button(
            onClick = { viewmodel.submit(state.value) },
            modifier = Modifier.wrapContentSize(),
        ) {

        }
    }
}


@Preview(showBackground = true)
@Composable
fun DefaultPreview() {
    // The preview builds the view model directly instead of through a provider, so no lifecycle
    // scope is involved.
    LiquidTestComposeView(viewmodel = LiquidTestViewModel(), defaultText =  "")
}

/**
 * Host of the liquid_test debug screen. "liquid" in the arguments seeds the text field.
 */
class LiquidTestComposeFragment : com.vallavel.alliance.ui.fragments.AllianceFragment() {

    companion object {
        @JvmStatic
        fun create(args: android.os.Bundle = android.os.Bundle()): LiquidTestComposeFragment {
            val fragment = LiquidTestComposeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): android.view.View {
        // ViewModelProvider(this) scopes the view model to this fragment's ViewModelStore, so the
        // same instance is returned each time the view is rebuilt while that store lives.
        val viewModel = androidx.lifecycle.ViewModelProvider(this)[LiquidTestViewModel::class.java]
        // Passing "liquid" in the arguments Bundle passed to create pre-fills the field; a missing
        // key gives an empty field.
        val defaultText = arguments?.getString("liquid") ?: ""
        val view = androidx.compose.ui.platform.ComposeView(inflater.context).apply {
            setContent { LiquidTestComposeView(viewmodel = viewModel, defaultText = defaultText) }
        }
        // The ComposeView is kept in the base class's mRootViewGroup field as well as being
        // returned as the fragment's view.
        mRootViewGroup = view
        return view
    }
}
