/*
 * Turns a flat list of name/value entries into one TestVeloxData record per test. Gson fills data,
 * then onSuccess groups the entries by resourceID and copies each named entry into the matching
 * field, storing the records in testList. The order of testList follows the first appearance of
 * each resourceID in data.
 */
package it.ixdevex.centoottantasette.model.apigw.response

import it.ixdevex.centoottantasette.model.apigw.BaseItaltelWifiResponse

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class GetTestVeloxResponse : BaseItaltelWifiResponse<GetTestVeloxResponse>() {
    /**
     * Raw entries as received, where each entry is one field of one test.
     */
    @SerializedName("data")
    var data: ArrayList<Data> = ArrayList()

    /**
     * One name/value pair, tagged with the resourceID of the test it belongs to.
     */
    class Data : Serializable {
        @SerializedName("name")
        var name: String = ""
        @SerializedName("resourceID")
        var resourceID: String = ""
        @SerializedName("value")
        var value: String = ""
    }

    /**
     * Built by onSuccess from data, with one record per distinct resourceID.
     */
    var testList: List<TestVeloxData> = ArrayList()

    /**
     * The SerializedName keys use the same strings that onSuccess matches on entry names, such as
     * "Tipo Test". Every field defaults to "", so a test with no entry for a field keeps an empty
     * string.
     */
    data class TestVeloxData(
        @SerializedName("Data")
        var data: String = "",
        /**
         * !!! possibili stati:
         *
         * - Ok (eseguito senza problemi)
         *
         * - Running (test attualmente in corso)
         *
         * - KO (test eseguito, ma con errori)
         */
        @SerializedName("Esito")
        var esito: String = "",
        /**
         * !!! possibili stati:
         *
         * - Download
         *
         * - Upload
         */
        @SerializedName("Tipo Test")
        var tipoTest: String = "",
        /**
         * protocollo con cui è stato effettuato
         *
         * il test
         */
        @SerializedName("Protocollo")
        var protocollo: String = "",
        /**
         * valore ottenuto
         */
        @SerializedName("Banda")
        var banda: String = "",
        /**
         * indirizzo del server a cui è stata
         *
         * inviata la richiesta di test
         */
        @SerializedName("Server")
        var server: String = "",
        /**
         * valore della qualità del test eseguito
         */
        @SerializedName("Quality")
        var quality: String = "",

        @SerializedName("Risultato")
        var risultato: String = ""
    ) {
        // The match is exact and case-sensitive, so a tipoTest of "download" or "" gives false.
        val isDownload get() = tipoTest == TipoTest.TIPO_DOWNLOAD.value

        enum class Esito { OK, RUNNING, KO }

        // value holds the exact text that tipoTest is compared against.
        enum class TipoTest(val value: String) {
            TIPO_DOWNLOAD("Download"),
            TIPO_UPLOAD("Upload")
        }
    }

    override fun onSuccess() {
        // Each distinct resourceID groups the name/value entries of one test
        val resourceIdList = data.asSequence()
            .map { it.resourceID }
            .distinct()
            .toList()

        // The whole of data is filtered again for each resourceId. For example, entries A:Data,
        // A:Esito and B:Data give two records: A with data and esito set, and B with only data set
        // and every other field "".
        testList = resourceIdList.map { resourceId ->
            val resourceDataList = data
                .filter { d -> d.resourceID == resourceId }

            // If a name appears twice for the same resourceID, the first entry wins. If it is
            // missing, the field is "".
            val dateValue = resourceDataList
                .firstOrNull { d -> d.name == "Data" }
                ?.value.orEmpty()

            val esitoValue = resourceDataList
                .firstOrNull { d -> d.name == "Esito" }
                ?.value.orEmpty()

            val typeValue = resourceDataList
                .firstOrNull { d -> d.name == "Tipo Test" }
                ?.value.orEmpty()

            val protocolValue = resourceDataList
                .firstOrNull { d -> d.name == "Protocollo" }
                ?.value.orEmpty()

            val bandValue = resourceDataList
                .firstOrNull { d -> d.name == "Banda" }
                ?.value.orEmpty()

            val serverValue = resourceDataList
                .firstOrNull { d -> d.name == "Server" }
                ?.value.orEmpty()

            val qualityValue = resourceDataList
                .firstOrNull { d -> d.name == "Quality" }
                ?.value.orEmpty()

            val riasultatoTest = resourceDataList
                .firstOrNull { d -> d.name == "Risultato" }
                ?.value.orEmpty()

            // Returns the built record from the map lambda, not from onSuccess.
            return@map TestVeloxData(
                data = dateValue,
                esito = esitoValue,
                tipoTest = typeValue,
                protocollo = protocolValue,
                banda = bandValue,
                server = serverValue,
                quality = qualityValue,
                risultato = riasultatoTest
            )
        }.toList()
    }
}
