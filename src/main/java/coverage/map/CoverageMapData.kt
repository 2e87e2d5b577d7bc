package coverage.map

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.SerializedName as c_2

/**
 * Default floors holds one empty Floor, so a fresh instance has one floor of zero area and no
 * rooms.
 */
data class CoverageMapData (
    @c_2("cli") var cli: String = "",
    @c_2("piani") val floors: List<Floor> = mutableListOf(Floor()),
    @c_2("isEnteredInWallSection") var enteredInWallSection: Boolean = false,
) {
    /**
     * The isNotEmpty check keeps floors[0] from throwing; an empty list returns false.
     */
    fun hasEmptyFirstFloor():  Boolean =
        floors.isNotEmpty() && floors[0].metriQuadri == 0

    /**
     * Also true for a default-constructed instance.
     */
    fun hasSingleFloorWithoutRooms(): Boolean =
        floors.size == 1 && floors.first().rooms.isEmpty()

    /**
     * Prints the serialized key isEnteredInWallSection, not the property name.
     */
    override fun toString(): String {
        return "CoverageMapData(" +
                "cli=$cli, " +
                "floors=$floors, " +
                "isEnteredInWallSection=$enteredInWallSection)"
    }

    /**
     * A metriQuadri of 0 is what hasEmptyFirstFloor treats as an empty first floor.
     */
    data class Floor(
        @c_2("name") var name: String = "",
        @c_2("rooms") var rooms: MutableList<Room> = mutableListOf(),
        @c_2("walls") var walls: MutableList<Wall> = mutableListOf(),
        @c_2("metri_quadri") var metriQuadri: Int = 0,
    ) {
        override fun toString(): String {
            return "Floor(" +
                    "name=$name, " +
                    "rooms=$rooms, " +
                    "walls=$walls, " +
                    "metriQuadri=$metriQuadri)"
        }

        data class Wall(
            @c_2("type") val type: String = "",
            @c_2("start") val start: WallStart = WallStart(),
            @c_2("end") val end: WallEnd = WallEnd(),
            @c_2("isExternal") val external: Boolean = false,
        ) {
            override fun toString(): String {
                return "Wall(" +
                        "type=$type, " +
                        "start=$start, " +
                        "end=$end, " +
                        "isExternal=$external)"
            }

            /**
             * Coordinates default to -1 here and in the Room classes, so an unset point stays
             * distinct from (0, 0).
             */
            data class WallStart(
                @c_2("x") val posX: Int = -1,
                @c_2("y") val posY: Int = -1
            ) {
                override fun toString(): String = "Start(x=$posX, y=$posY)"
            }

            data class WallEnd(
                @c_2("x") val posX: Int = -1,
                @c_2("y") val posY: Int = -1
            ) {
                override fun toString(): String = "End(x=$posX, y=$posY)"
            }
        }

        data class Room(
            @c_2("name") val name: String = "",
            @c_2("start") val start: RoomStart = RoomStart(),
            @c_2("end") val end: RoomEnd = RoomEnd(),
        ) {
            override fun toString(): String =
                "Room(name=$name, start=$start, end=$end)"

            data class RoomStart(
                @c_2("x") val posX: Int = -1,
                @c_2("y") val posY: Int = -1
            ) {
                override fun toString(): String = "Start(x=$posX, y=$posY)"
            }

            data class RoomEnd(
                @c_2("x") val posX: Int = -1,
                @c_2("y") val posY: Int = -1
            ) {
                override fun toString(): String = "End(x=$posX, y=$posY)"
            }
        }
    }
}
