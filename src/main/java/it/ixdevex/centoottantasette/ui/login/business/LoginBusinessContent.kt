/*
 * Draws the business login form in a ConstraintLayout: a close button, username and password
 * fields, a register link, a remember checkbox, a login button and a retrieval link. The fields
 * and the checkbox are bound to MutableState objects owned by the caller and are updated through
 * small setter classes. Each button hands the Context, and for login the current values, to
 * callbacks on LoginBusinessData.
 */
package it.ixdevex.centoottantasette.ui.login.business

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.res.stringResource
import it.ixdevex.centoottantasette.R
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.constraintlayout.compose.ConstraintLayout
import theme.LocalDimensions

/**
 * Built and invoked from inside a composable; the MutableState arguments are read during invoke,
 * so a change to any of them recomposes this content.
 */
internal class LoginBusinessContent(
    private val modifier: Modifier,
    private val context: Context,
    private val usernameState: MutableState<String>,
    private val passwordState: MutableState<String>,
    private val viewModel: LoginBusinessViewModel.LoginBusinessData,
    private val rememberState: MutableState<Boolean>
) {

    @Composable
    operator fun invoke() {
        ConstraintLayout(
            modifier = modifier
                .background(MaterialTheme.colorScheme.background)
                .fillMaxSize()
                .padding(horizontal = LocalDimensions.current.screenPadding)
        ) {
            // Destructuring createRefs gives six separate references, one per child below, and
            // each is bound by exactly one constrainAs call.
            val (closeButton, fields, registerButton, rememberCheckbox, loginButton, retrieveButton) = createRefs()

            IconButton(
                onClick = FinishActivityAction(context),
                modifier = Modifier.constrainAs(closeButton, CenterConstraint)
            ) {
                Icon(Icons.Filled.Close, contentDescription = null)
            }
            // The fields column is only centred horizontally, so its vertical position falls to
            // the layout's default; the checkbox below is anchored to it.
            Column(modifier = Modifier.constrainAs(fields, FillParentConstraint)) {
                OutlinedTextField(
                    value = usernameState.value,
                    onValueChange = StringStateSetter(usernameState),
                    label = { Text(stringResource(R.string.login_business_username)) }
                )
                // PasswordVisualTransformation only masks what is drawn; passwordState still holds
                // the typed characters, and SubmitLoginAction sends them unchanged.
                OutlinedTextField(
                    value = passwordState.value,
                    onValueChange = SecondStringStateSetter(passwordState),
                    visualTransformation = PasswordVisualTransformation(),
                    label = { Text(stringResource(R.string.login_business_password)) }
                )
            }
            TextButton(
                onClick = InvokeContextAction(viewModel, context),
                modifier = Modifier.constrainAs(registerButton, TopAnchorConstraint)
            ) { Text(stringResource(R.string.login_business_register)) }
            Checkbox(
                checked = rememberState.value,
                onCheckedChange = BooleanStateSetter(rememberState),
                modifier = Modifier.constrainAs(rememberCheckbox, BottomAnchorConstraint(fields))
            )
            // The login button sits under the checkbox, and the retrieve link is tied under this
            // button, forming a vertical chain: fields, then checkbox, then login, then retrieve.
            Button(
                onClick = SubmitLoginAction(viewModel, context, usernameState, passwordState, rememberState),
                modifier = Modifier.constrainAs(loginButton, BottomLinkConstraint(rememberCheckbox))
            ) { Text(stringResource(R.string.login_business_login)) }
            // Because it is linked both to the login button and to the parent's bottom, this link
            // is centred in the space left below the button.
            TextButton(
                onClick = DispatchContextAction(viewModel, context),
                modifier = Modifier.constrainAs(retrieveButton, GroupConstraint(loginButton))
            ) { Text(stringResource(R.string.login_business_retrieve)) }
        }
    }
}
