/*
 * Parses a gateway reply into a flat list of speed-test rows. Gson fills resourceList from the
 * JSON, and testList stays empty until onSuccess runs. onSuccess reads only the first resource's
 * variables and builds one TestVeloxData per variable value.
 */
package it.ixdevex.centoottantasette.model.apigw.response

import it.ixdevex.centoottantasette.model.apigw.BaseItaltelWifiResponse
import com.google.gson.annotations.SerializedName

class GetTestVeloxList : BaseItaltelWifiResponse<GetTestVeloxList>() {

    @SerializedName("resourceList")
    val resourceList: List<Resource> = emptyList()

    var testList: List<TestVeloxData> = ArrayList()

    // Each variable value is a "csv||"-prefixed, comma-separated row of test data
    override fun onSuccess() {
        // If there are no resources, orEmpty gives an empty list instead of null.
        this.testList = resourceList.firstOrNull()
            ?.variable
            ?.map {
                // For example, "csv||d,x,y,z,OK,Download,TCP,100,s1,q,r" splits into 11 fields.
                // Index 0 is data, indexes 4 to 9 give esito through quality, the last field is
                // risultato, and fields 1 to 3 are ignored. A row with fewer than 10 fields makes
                // get throw IndexOutOfBoundsException.
                it.variableValue.removePrefix("csv||").split(",").run {
                    TestVeloxData(
                        data = first(),
                        esito = get(4),
                        tipoTest = get(5),
                        protocollo = get(6),
                        banda = get(7),
                        server = get(8),
                        quality = get(9),
                        risultato = last()
                    )
                }
            }.orEmpty().toMutableList()
    }

    data class Resource(
        @SerializedName("resourceID")
        val resourceID: String = "",
        @SerializedName("variable")
        val variable: List<Variable> = emptyList(),
    )

    data class Variable(
        @SerializedName("variableName")
        val variableName: String = "",
        @SerializedName("variableValue")
        val variableValue: String = "",
    )

    data class TestVeloxData(
        @SerializedName("Data")
        var data: String = "",
        @SerializedName("Esito")
        var esito: String = "",
        @SerializedName("Tipo Test")
        var tipoTest: String = "",
        @SerializedName("Protocollo")
        var protocollo: String = "",
        @SerializedName("Banda")
        var banda: String = "",
        @SerializedName("Server")
        var server: String = "",
        @SerializedName("Quality")
        var quality: String = "",
        @SerializedName("Risultato")
        var risultato: String = ""
    ) {
        enum class TipoTest(val value: String) {
            TIPO_DOWNLOAD("Download"),
            TIPO_UPLOAD("Upload");
        }

        enum class Esito {
            OK, RUNNING, KO;
        }

        /**
         * The raw column text must match "Download" exactly, including case.
         */
        fun isDownload() = tipoTest == TipoTest.TIPO_DOWNLOAD.value

    }

}
