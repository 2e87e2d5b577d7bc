package it.ixdevex.centoottantasette.ui.more.certificate

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import it.ixdevex.centoottantasette.R

/**
 * The title row of the certificate section: a tap opens or closes it ([expanded]), the arrow
 * shows which.
 */
@Composable
fun ExpandHeader(expanded: MutableState<Boolean>) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { expanded.value = !expanded.value }
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text("Certificato dell'app")
        Image(
            painter = painterResource(if (expanded.value) R.drawable.ic_disclousure_up else R.drawable.ic_disclousure_down),
            contentDescription = null
        )
    }
}
