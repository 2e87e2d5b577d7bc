/*
 * Models a signed-in customer as identity fields, a profile type and a mutable list of lines. The
 * companion's two updateProfileLines overloads add lines from two response types into that same
 * list in place. They mark each held number in ModemStateStore.cache with "Y" and demote the
 * profile to Base when no line remains. mergeByFullNumber folds entries that share a fullNumber
 * into one line.
 */
package it.ixdevex.centoottantasette.model

import app.dispatch2.ModemStateStore

import it.ixdevex.centoottantasette.model.apigw.response.GetConsistencies
import it.ixdevex.centoottantasette.model.apismb.response.SmbLinesResponse
import it.ixdevex.centoottantasette.model.config.response.Config

data class User(
    val fiscalCode: String = "",
    val userName: String = "",
    val name: String = "",
    val surname: String = "",
    val email: String = "",
    val phoneNumber: String = "",
    val profile: Profile = Profile(Profile.Type.Base, false),
    val lines: MutableList<Line> = mutableListOf(),
    val isBusiness: Boolean = false,
    val companyName: String = ""
){
    /**
     * Declared in the body, so it is left out of equals, hashCode and toString; copy() recomputes
     * it from userName and drops any later assignment.
     */
    var isLoggedIn: Boolean = userName.isNotEmpty()

    /**
     * type is a var so the update functions can demote an existing profile in place.
     */
    class Profile(var type: Type, val isAlice: Boolean) {
        enum class Type {
            Base,
            Medio,
            Full,
            FullNoCert,
            FullAssAutomAdslFibra,
            FullAssAutomRTG,
            FullAssAutomMisto
        }
    }

    /**
     * True only when a line with exactly this number exists and its hasAcotel is still null; an
     * unknown number or a set flag gives false.
     */
    fun acotelToProbe(cli: String) : Boolean {
        val line = this.lines.find { it.fullNumber == cli } ?: return false
        return line.hasAcotel == null
    }
    /**
     * Returns the first non-empty fullNumber in list order, or "" when there is none.
     */
    fun firstLine() : String = this.lines.filter { it.fullNumber.isNotEmpty() }.firstOrNull()?.fullNumber ?: ""

    companion object {
        /**
         * EMPTY is one shared instance with one mutable lines list, so updating its lines changes
         * them for every holder of EMPTY.
         */
        val EMPTY = User(
            fiscalCode = "",
            userName = "",
            name = "",
            surname = "",
            email = "",
            phoneNumber = "",
            profile = Profile(Profile.Type.Base, false),
            lines = mutableListOf()
        )
        /**
         * Reads the current config from the store, and the cast throws if the store holds any
         * other type; Base, Medio and Full map to "".
         */
        fun accountToRegisterMsg(type: Profile.Type): String {
            val titles = (ModemStateStore.configState.get() as Config).Titles
            return when (type){
                Profile.Type.FullNoCert ->             titles.getFullNoCertUrl()
                Profile.Type.FullAssAutomAdslFibra ->  titles.getFullAssAutomAdslFibraUrl()
                Profile.Type.FullAssAutomRTG ->        titles.getFullAssAutomRtgUrl()
                Profile.Type.FullAssAutomMisto ->      titles.getFullAssAutomMisto()
                else -> ""
            }
        }
        /**
         * True for the same four types that accountToRegisterMsg maps to a title.
         */
        fun isAccountToRegister(type: Profile.Type) = listOf(
            Profile.Type.FullNoCert,
            Profile.Type.FullAssAutomAdslFibra,
            Profile.Type.FullAssAutomRTG,
            Profile.Type.FullAssAutomMisto
        ).contains(type)
        /**
         * Existing lines plus the converted lineetimmodem entries are merged before Cessato lines
         * are dropped, so a number whose merged state is Cessato disappears entirely.
         */
        fun User.updateProfileLines(smbLinesResponse: SmbLinesResponse) : User {
            val mergedLines = mergeByFullNumber(
                this.lines
                    .plus(smbLinesResponse.lineetimmodem.map { it.toModelLine() })
                    .toMutableList())
                .filter { it.state != Line.State.Cessato }
            // Clears and refills the same list object, so anyone holding user.lines sees the new
            // contents.
            this.lines.clear()
            this.lines.addAll(mergedLines)
            this.lines.forEach {
                ModemStateStore.cache[it.fullNumber] = "Y"
            }
            if(this.lines.isEmpty()) {
                //se l'utente non ha nessuna linea:
                //va riportato ad essere un base-user
                this.profile.type = Profile.Type.Base
            }
            return this
        }
        /**
         * Unlike the other overload, this one only appends, without merging, so calling it twice
         * duplicates lines; the type and state checks ignore case.
         */
        fun User.updateProfileLines(getConsistencies: GetConsistencies) : User {
            this.lines.addAll(
                getConsistencies.lines
                    .filter {
                        it.type.equals("fisso", ignoreCase = true) &&
                                ! it.stato.equals("cessato", ignoreCase = true)
                    }
                    .map { it.toModelLine() })
            this.lines.forEach {
                ModemStateStore.cache[it.fullNumber] = "Y"
            }
            // Only demotes to Base; nothing here ever promotes the profile.
            if(this.lines.isEmpty()) {
                //se l'utente non ha nessuna linea:
                //va riportato ad essere un base-user
                this.profile.type = Profile.Type.Base
            }
            return this
        }
    }

    /**
     * Groups keep first-appearance order. With entries A (type T, down 20) then B (type None, down
     * 100, Cessato) for one number, the result has type T, down 100, A's codes and state Cessato.
     */
    fun mergeByFullNumber(lines: List<Line>): List<Line> {
        if (lines.size <= 1) return lines
        return lines.groupBy { it.fullNumber }
            .map { (fullNumber, linesPerFullNumber) ->
                if(linesPerFullNumber.size == 1) linesPerFullNumber.first()
                else {
                    // The first entry supplies codeNumber and phoneNumber, and the last supplies
                    // state; fields not set here take Line's defaults.
                    val isRtg = linesPerFullNumber.first()
                    val isAdsl = linesPerFullNumber.last()
                    Line(
                        type = linesPerFullNumber.lastOrNull { it.type != Line.Type.None }?.type ?: isRtg.type,
                        downSpeed = linesPerFullNumber.maxOf { it.downSpeed },
                        upSpeed = linesPerFullNumber.maxOf { it.upSpeed },
                        codeNumber = isRtg.codeNumber,
                        phoneNumber = isRtg.phoneNumber,
                        fullNumber = fullNumber,
                        hasIptv = linesPerFullNumber.any { it.hasIptv },
                        hasSky = linesPerFullNumber.any { it.hasSky },
                        hasTimvision = linesPerFullNumber.any { it.hasTimvision },
                        hasVoip = linesPerFullNumber.any { it.hasVoip },
                        isDBSS = linesPerFullNumber.any { it.isDBSS },
                        state = if (isAdsl.state == Line.State.Cessato) Line.State.Cessato else isAdsl.state,
                    )
                }
            }
            .toList()
    }
}
