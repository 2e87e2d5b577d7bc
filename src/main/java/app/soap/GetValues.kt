/*
 * Builds the Simple XML object for a GetValues request. The constructor's path strings are copied
 * into a nested list, so serialization writes u:GetValues, then cms:ContentPathList, then one
 * ContentPath element per path. The three classes nest one inside another, and each one bases its
 * equality, hash and text form on its contents.
 */
package app.soap

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList

class GetValues(
    val path: List<String>)
{

    /**
     * This must stay declared above the init block, because initializers run in order and init
     * would otherwise find this field null when it adds the paths.
     */
    @field:Element(name = "u:GetValues", required = false)
    private var getSupportedDataModels: GetContentPathList = GetValues.GetContentPathList()

    class GetContentPathList {
        @field:Element(name = "cms:ContentPathList", required = false)
        var contentPath = GetValues.GetContentPath()
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GetContentPathList) return false
            return contentPath == other.contentPath
        }

        override fun hashCode(): Int = contentPath.hashCode()

        override fun toString(): String = "GetContentPathList(contentPath=$contentPath)"
    }

    class GetContentPath {
        /**
         * With inline set, each string is written directly as a ContentPath element with no
         * wrapping list element; for example, path ["A","B"] gives two ContentPath elements.
         */
        @field:ElementList(entry = "ContentPath", inline = true, required = false)
        var searchDepth: MutableList<String> = mutableListOf()
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GetContentPath) return false
            return searchDepth == other.searchDepth
        }

        override fun hashCode(): Int = searchDepth.hashCode()

        override fun toString(): String = "GetContentPath(searchDepth=$searchDepth)"
    }

    init {
        getSupportedDataModels.contentPath.searchDepth.addAll(path)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetValues) return false
        if (path != other.path) return false
        return getSupportedDataModels == other.getSupportedDataModels
    }

    /**
     * Combines the same two fields that equals compares, as path hash times 31 plus the nested
     * hash.
     */
    override fun hashCode(): Int = path.hashCode() * 31 + getSupportedDataModels.hashCode()

    override fun toString(): String =
        "GetValues(path=$path, getSupportedDataModels=$getSupportedDataModels)"
}
