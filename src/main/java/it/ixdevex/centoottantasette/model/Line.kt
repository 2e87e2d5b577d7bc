/*
 * Holds one line's technology type, speeds, numbers and service flags, and can be serialized as a
 * whole. The constructor sets a first view, and update rewrites speeds, type and flags from an
 * active-offer response, using rules in the shared ModemStateStore configuration that match the
 * response's cics. Speeds are set first because the type rules read the new downSpeed. The type is
 * set before hasVoip because that flag reads it. The is/has members derive everything else from
 * type and the flags.
 */
package it.ixdevex.centoottantasette.model

import app.helpers.parseInt
import it.ixdevex.centoottantasette.model.apigw.response.GetActiveConsumerOffer
import it.ixdevex.centoottantasette.model.esplat.response.GetLineList
import it.ixdevex.centoottantasette.utils.Result2
import app.dispatch2.ModemStateStore
import java.io.Serializable

/**
 * All fields are var so update can rewrite them in place, but isNoLine is fixed when the object is
 * built.
 */
data class Line constructor(
        var type: Type,
        var downSpeed: Int,
        var upSpeed: Int,
        var codeNumber: String,
        var phoneNumber: String,
        var fullNumber: String,
        var hasIptv: Boolean,
        var hasSky: Boolean,
        var hasTimvision: Boolean,
        var hasVoip: Boolean,
        var isDBSS: Boolean,
        var hasAcotel: Boolean? = null,
        var state: State = State.Attivo,
        var isBusiness: Boolean = false)
    : Serializable {

    enum class State {
        Attivo, Sospeso, Cessato, Unknown
    }

    /**
     * The modem that serves this line, as the info screen reads it: its nga login is the line's number (the cli that
     * the remote restart and reset take); the line doesn't tell its machine type. Null for a line without a number.
     */
    val mainModem: LineModem? get() = fullNumber.takeIf { it.isNotEmpty() }?.let { LineModem(it, null) }

    /** The line's main modem: [nga] is its login for remote actions, [machineType] e.g. "FBOX", "EASYBOX". */
    data class LineModem(val nga: String?, val machineType: String?) : Serializable

    /**
     * The helpers below group these values; ADSL_RTG, for example, counts both as voice RTG and as
     * ADSL.
     */
    enum class Type {
        None, NAKED, RTG, ADSL_RTG, ADSL,
        FTTC, FTTH, FWA
    }

    // Values of 1000 or more are scaled down by 1000
    private fun normalize(integer: Int?):Int? {
        // For example, 20000 becomes 20 and 999 stays 999, while 1500 becomes 1 by integer
        // division; null stays null, which lets update fall back to the response speed.
        val result: Result2<Int?> = try {
            Result2.Success(integer?.let {
                if (it >= 1000) {
                    it / 1000
                } else{
                    it
                }
            })
        } catch (e: Exception) {
            Result2.Failure(e)
        }
        return result.getOrDefault(null)
    }

    /**
     * This is computed once at construction, not in a getter, so a later update that changes type
     * leaves it as it was.
     */
    val isNoLine = type == Type.None && phoneNumber.isEmpty()
    val isVoiceRtg
        get() = type == Type.RTG || type == Type.ADSL_RTG
    val isBbftt
        get() = isFttc || isFtth
    val isNaked
        get() = type == Type.NAKED
    val isFwa
        get() = type == Type.FWA
    val isFtth
        get() = type == Type.FTTH
    val isFttc
        get() = type == Type.FTTC
    val isVoiceOnly
        get() = type == Type.RTG || type == Type.None
    val isAdsl
        get() = type == Type.ADSL || type == Type.ADSL_RTG

    /**
     * After update, every FTTC, FTTH or NAKED line reports a phone, because update forces hasVoip
     * to true for those types.
     */
    fun hasPhone() = type == Type.RTG || type == Type.ADSL_RTG || hasVoip

    fun hasInternet() = type == Type.FTTH || type == Type.FTTC || type == Type.ADSL || type == Type.ADSL_RTG

    /**
     * A null hasAcotel, which is the constructor default, reads as false.
     */
    fun hasAcotel(): Boolean {
        this.hasAcotel?.let { return it }
        return false
    }

    fun update(res: GetActiveConsumerOffer) {
        // Each rule set applies only when its enabled text is exactly "true", since ignoreCase is
        // false.
        ModemStateStore.configState.get().let {

            // Try to apply the configured rules for Line Type
            val lineTypeEnabled = it.loginConsistenze.cicDecodeLine.enabled.equals("true", false)

            val lineType =
                if (lineTypeEnabled) {
                    // Takes the first key, in map iteration order, whose set shares an element
                    // with res.cics; no match gives "None".
                    it.loginConsistenze
                        .cicDecodeLine
                        .lineTypeMap
                            .mapValues { res.cics.intersect(it.value) }
                            .filterNot { (k, v) -> v.isEmpty() }
                            .map { it.key }
                            .firstOrNull() ?: "None"
                } else {
                    "None"
                }

            // confronto cic-offertaconsumer ed applicazione rules
            val downSpeedTmp: Result2<Int?> = try {
                // Takes the largest matching key as an Int, so matching keys "100000" and "20000"
                // give 100000. A disabled rule or no match gives null. A non-numeric key throws,
                // is caught, and also ends as null.
                Result2.Success(
                    it.loginConsistenze
                        .cicDecodeSpeed
                        .takeIf { it.enabled.equals("true", false) }
                            ?.downSpeedMap
                            ?.mapValues { res.cics.intersect(it.value) }
                            ?.filterNot { (k, v) -> v.isEmpty() }
                            ?.map { it.key.toInt() }
                            ?.maxOrNull()
                )
            } catch (e: Exception) {
                Result2.Failure(e)
            }
            val down = downSpeedTmp.getOrDefault(null)
            //confronto cic-offertaconsumer e applicazione rules
            val upSpeedTmp: Result2<Int?> = try {
                Result2.Success(
                    it.loginConsistenze
                        .cicDecodeSpeed
                        .takeIf { it.enabled.equals("true", false) }
                            ?.upSpeedMap
                            ?.mapValues { res.cics.intersect(it.value) }
                            ?.filterNot { (k, v) -> v.isEmpty() }
                            ?.map { it.key.toInt() }
                            ?.maxOrNull()
                )
            } catch (e: Exception) {
                Result2.Failure(e)
            }
            // A null rule value falls back to the response speed, and normalize is never applied
            // to that fallback.
            val up = upSpeedTmp.getOrDefault(null)

            // Try to apply the configured rules for Line Speed
            this.downSpeed = normalize( down ) ?: res.downSpeed.parseInt()

            this.upSpeed = normalize( up )?:res.upSpeed.parseInt()
            this.type = if (ModemStateStore.configState.get().loginConsistenze.overwriteLinetype.enabled.equals("true", false)){
                if(lineType.equals("FWA")){
                    Type.FWA
                }
                else{
                    // For example, a key of "100000" normalizes to 100, which gives FTTC. Speeds
                    // up to 20, and from 201 to 299, fall through to typeMapper.
                    when(downSpeed){
                        in 21..200 -> {
                            Type.FTTC
                        }
                        in 300..Int.MAX_VALUE -> {
                            Type.FTTH
                        }
                        else -> {
                            GetLineList.typeMapper(res.type, res.bbtype, lineType, fullNumber)
                        }
                    }
                }
            }
            else{
                GetLineList.typeMapper(res.type, res.bbtype, lineType, fullNumber)
            }


                this.hasAcotel = res.hasAcotel
                this.hasIptv = res.hasIPTV
                this.hasSky = res.hasSky
                this.hasTimvision = res.hasTimvision
                // This reads the type assigned above, so FTTC, FTTH and NAKED lines get VoIP
                // whatever the response says.
                this.hasVoip = if (isBbftt || isNaked) true else res.hasVoip
            }
        }
    }
