/*
 * Stores and reads per-line JSON files through the injected EncryptedFileStore: a saved modem
 * response, coverage map data and two measure lists, each under a name that FileNames builds from
 * the line number. getLines merges the signed-in user's lines with every readable saved response
 * file, so storeSaveResponse and deleteFiles decide what it returns. The coverage readers fall
 * back to empty values when a read fails, while loadSaveResponse hands its Result2 back to the
 * caller. The .timModem export file is written separately, with FileWriter and Gson.
 */
package it.ixdevex.centoottantasette.data.appfiles

import app.cache.EncryptedFileStore
import app.cache.ModemFileFilter
import com.google.gson.Gson
import coverage.map.CoverageMapData
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.modem.AccessType
import it.ixdevex.centoottantasette.model.TimModemSharedFile
import it.ixdevex.centoottantasette.model.modem.CoverageFwaMeasure
import it.ixdevex.centoottantasette.model.modem.CoverageMeasure
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.utils.Result2
import java.io.File
import java.io.FileWriter
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ModemFiles @Inject constructor(
    val fileProvider: EncryptedFileStore
) {
    val requestCache: MutableMap<Any, Any?> = mutableMapOf() // non cancella mai quindi fare attenzione
    /**
     * Each name embeds the line exactly as given, so saving twice for the same line overwrites one
     * file; deleteFiles rebuilds the modem-file name to remove it.
     */
    object FileNames {
        fun modemFileName(modemLine: String) = "modem_${modemLine}.json"

        fun coverageMapDataFileName(modemLine: String) = "coverage_map_data_${modemLine}.json"

        fun coverageMeasuresFileName(modemLine: String) = "coverage_measures_${modemLine}.json"

        fun coverageFwaMeasuresFileName(modemLine: String) = "coverage_fwa_measures_${modemLine}.json"
    }

    /**
     * Wrapper that gives the stored JSON a single measures field; loadCoverageMeasures unwraps it.
     */
    data class CoverageMeasures(
        val measures: List<CoverageMeasure> = listOf()
    )

    data class CoverageFwaMeasures(
        val measures: List<CoverageFwaMeasure> = listOf()
    )



    /**
     * The file is keyed by getCLI(), so a newer response for the same line replaces the older one;
     * loadSaveResponse and getLines read it back.
     */
    fun storeSaveResponse(agSaveResponse: AGSaveResponse) {
        val fileName =
            FileNames.modemFileName(agSaveResponse.getCLI())

        fileProvider.writeJson(agSaveResponse, fileName)
    }

    /** Per line (cli), the subjects that ModemRepository.observeResponse/observeStatus follow. */
    val responseSubjects: MutableMap<String?, io.reactivex.subjects.BehaviorSubject<*>> = mutableMapOf()
    val statusSubjects: MutableMap<String?, io.reactivex.subjects.BehaviorSubject<*>> = mutableMapOf()

    val fileCache: MutableMap<Any, Any?> = mutableMapOf() // non cancella mai quindi fare attenzione

    fun loadSaveResponse(cli: String): Result2<AGSaveResponse> {
        val fileName =
            FileNames.modemFileName(cli)

        // The Result2 is returned as is, so the caller decides what a failed read means; the
        // coverage loaders below instead turn a failure into an empty value.
        return fileProvider.readAs<AGSaveResponse>(fileName)
    }

    /**
     * listFiles returns null when the directory can't be listed, and that case yields an empty
     * list.
     */
    fun listModemFiles(): List<File> =
        TimModemApplication.instance.filesDir.listFiles(ModemFileFilter())?.toList().orEmpty()

    /**
     * Only the modem response files are removed, so coverage files for the same lines stay. The
     * boolean from File.delete is ignored, so a line without a file is passed over silently.
     */
    fun deleteFiles(modemLines: List<String>) {
        modemLines
            .map(FileNames::modemFileName)
            .map(fileProvider::fileInFilesDir)
            .forEach(File::delete)
    }

    /** Same as listModemFiles / deleteFiles, under the names the line screens call. */
    fun files(): List<File> = listModemFiles()

    fun deleteLine(cli: String) = deleteFiles(listOf(cli))

    /**
     * The lines to choose from: the signed-in user's lines (each with its saved modem file, if any: a
     * line never read has no modem type and no access type, an RTG line no modem), then the saved
     * modem files of other lines; a file that can't be read is skipped.
     */
    fun getLines(): List<ModemLine> {
        val saved = listModemFiles().mapNotNull { file ->
            fileProvider.readAs(file.name, AGSaveResponse::class).getOrNull()
        }
        // User state is read once per call; when nobody is logged in, the result holds only saved
        // files.
        val user = app.dispatch2.ModemStateStore.userState.get()
        val userLines = (if (user.isLoggedIn) user.lines else emptyList()).map { line ->
            val response = saved.firstOrNull { it.cli == line.fullNumber }
            ModemLine.fromNullable(line, response).copy(accessType = response?.let { AccessType.Saved })
        }
        // Saved responses whose cli matches no user line are appended after the user lines in file
        // order, each marked Saved.
        return userLines + saved.filter { r -> userLines.none { it.cli == r.cli } }
            .map { ModemLine.from(it).copy(accessType = AccessType.Saved) }
    }

    fun loadCoverageMapData(cli: String): CoverageMapData {
        val fileName = FileNames.coverageMapDataFileName(cli)

        // A failed read yields a fresh CoverageMapData(), so callers get a map even when none was
        // stored.
        return fileProvider.readAs<CoverageMapData>(fileName).getOrNull() ?: CoverageMapData()
    }

    /** Writes the map where loadCoverageMapData reads it for that line. */
    fun saveCoverageMapData(coverageMapData: CoverageMapData, cli: String) =
        fileProvider.writeJson(coverageMapData, FileNames.coverageMapDataFileName(cli))

    fun saveCoverageMapData(
        coverageMapDataTimModem: TimModemSharedFile,
        modemLine: String?,
        hideLastNumber: Boolean,
    ): String {
        // The name is planimetria_ plus a line part plus .timModem. A null line gives
        // planimetria_linea_sconosciuta.timModem. With hideLastNumber false, the regex replaces
        // the last four characters, so 12345678 gives planimetria_1234xxxx.timModem; a line
        // shorter than four characters doesn't match and stays unchanged.
        val fileName = "planimetria_" +
            when {
                modemLine == null -> "linea_sconosciuta"

                !hideLastNumber -> ".{4}$".toRegex().replaceFirst(modemLine, "xxxx")

                else -> modemLine
            } + ".timModem"

        // Written as Gson JSON directly with FileWriter rather than through
        // fileProvider.writeJson. The returned value is the bare file name, not a path.
        FileWriter(fileProvider.fileInFilesDir(fileName)).use {
            it.write(
                Gson().toJson(
                    coverageMapDataTimModem
                )
            )
        }
        return fileName
    }

    /**
     * A failed read gives an empty list rather than an error.
     */
    fun loadCoverageMeasures(modemLine: String): List<CoverageMeasure> {
        val fileName = FileNames.coverageMeasuresFileName(modemLine)

        return fileProvider.readAs<CoverageMeasures>(fileName)
            .getOrNull()?.measures
            ?: emptyList()
    }

    /**
     * Same fallback as loadCoverageMeasures: a failed read gives an empty list.
     */
    fun loadCoverageFwaMeasures(modemLine: String): List<CoverageFwaMeasure> {
        val fileName = FileNames.coverageFwaMeasuresFileName(modemLine)

        return fileProvider.readAs<CoverageFwaMeasures>(fileName)
            .getOrNull()?.measures
            ?: emptyList()
    }
}
