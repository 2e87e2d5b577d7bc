/*
 * A Gson-mapped model of a coverage map, read from a JSON object with cli, piani and
 * isEnteredInWallSection keys. The root holds a list of floors, and each Floor holds its rooms and
 * walls. Each room and wall is placed by a start type and an end type, whose coordinates default
 * to -1. Two helpers on the root check the shape of the first or only floor, and every class
 * overrides toString with its fields.
 */
package coverage.map

import com.google.gson.annotations.SerializedName

data class CoverageMapData (
    @SerializedName("cli") var cli: String = "",
    @SerializedName("piani") val floors: List<Floor> = mutableListOf(Floor()),
    @SerializedName("isEnteredInWallSection") var enteredInWallSection: Boolean = false,
) {
    /**
     * Tests isNotEmpty first so index 0 never throws on an empty list; only metriQuadri is read,
     * so rooms and walls do not matter.
     */
    fun hasEmptyFirstFloor():  Boolean =
        floors.isNotEmpty() && floors[0].metriQuadri == 0

    /**
     * Requires exactly one floor, so two floors with no rooms give false; walls on that floor are
     * ignored.
     */
    fun hasSingleFloorWithoutRooms(): Boolean =
        floors.size == 1 && floors.first().rooms.isEmpty()

    /**
     * Labels the flag with its JSON key isEnteredInWallSection rather than the property name
     * enteredInWallSection.
     */
    override fun toString(): String {
        return "CoverageMapData(" +
                "cli=$cli, " +
                "floors=$floors, " +
                "isEnteredInWallSection=$enteredInWallSection)"
    }

    data class Floor(
        @SerializedName("name") var name: String = "",
        @SerializedName("rooms") var rooms: MutableList<Room> = mutableListOf(),
        @SerializedName("walls") var walls: MutableList<Wall> = mutableListOf(),
        @SerializedName("metri_quadri") var metriQuadri: Int = 0,
    ) {
        override fun toString(): String {
            return "Floor(" +
                    "name=$name, " +
                    "rooms=$rooms, " +
                    "walls=$walls, " +
                    "metriQuadri=$metriQuadri)"
        }

        data class Wall(
            @SerializedName("type") val type: String = "",
            @SerializedName("start") val start: WallStart = WallStart(),
            @SerializedName("end") val end: WallEnd = WallEnd(),
            @SerializedName("isExternal") val external: Boolean = false,
        ) {
            override fun toString(): String {
                return "Wall(" +
                        "type=$type, " +
                        "start=$start, " +
                        "end=$end, " +
                        "isExternal=$external)"
            }

            /**
             * Start and end points are separate types with identical fields, so data-class
             * equality never treats a start as equal to an end.
             */
            data class WallStart(
                @SerializedName("x") val posX: Int = -1,
                @SerializedName("y") val posY: Int = -1
            ) {
                override fun toString(): String = "Start(x=$posX, y=$posY)"
            }

            data class WallEnd(
                @SerializedName("x") val posX: Int = -1,
                @SerializedName("y") val posY: Int = -1
            ) {
                override fun toString(): String = "End(x=$posX, y=$posY)"
            }
        }

        data class Room(
            @SerializedName("name") val name: String = "",
            @SerializedName("start") val start: RoomStart = RoomStart(),
            @SerializedName("end") val end: RoomEnd = RoomEnd(),
        ) {
            override fun toString(): String =
                "Room(name=$name, start=$start, end=$end)"

            data class RoomStart(
                @SerializedName("x") val posX: Int = -1,
                @SerializedName("y") val posY: Int = -1
            ) {
                override fun toString(): String = "Start(x=$posX, y=$posY)"
            }

            data class RoomEnd(
                @SerializedName("x") val posX: Int = -1,
                @SerializedName("y") val posY: Int = -1
            ) {
                override fun toString(): String = "End(x=$posX, y=$posY)"
            }
        }
    }
}
