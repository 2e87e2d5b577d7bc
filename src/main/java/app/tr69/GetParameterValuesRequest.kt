package app.tr69

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList

data class GetParameterValuesRequest constructor(
    val tr69Params: List<String>,

    @field:Element(name = "cwmp:GetParameterValues", required = false)
    private var getSupportedDataModels: GetContentPathList =
        GetParameterValuesRequest.GetContentPathList(paramNames = ParameterNames()),

    @field:Attribute(name = "xmlns:cwmp", required = false)
    private var encodingStyle: String = "urn:dslforum-org:cwmp-1-0",
) {

    data class ParameterNames(
        @field:ElementList(entry = "ContentPath", required = false, inline = true)
        var tr69Params: MutableList<String> = mutableListOf()
    )

    /**
     * Builds a fresh nested list that is written as repeated inline ContentPath elements. Entries
     * already present in a passed-in [getSupportedDataModels] are kept and not added twice. [tr69Params] carries no
     * annotation, so it is not written itself.
     */
    init {
        val existing = getSupportedDataModels.paramNames.tr69Params
        getSupportedDataModels = GetContentPathList(
            paramNames = ParameterNames((existing + tr69Params.filterNot { it in existing }).toMutableList())
        )
    }

    data class GetContentPathList(
        @field:Element(name = "ContentPathList", required = false)
        var paramNames: ParameterNames = ParameterNames(),
    )

    override fun toString(): String =
        "GetParameterValues(tr69Params=$tr69Params, getSupportedDataModels=$getSupportedDataModels, encodingStyle=$encodingStyle)"

}
