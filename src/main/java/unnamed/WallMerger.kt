/*
 * Turns the rooms of the first floor in the stored coverage map into wall segments, then back into
 * wall entries. computeWalls clears the shared lists and emits four zero-thickness Rect segments
 * per room, scaled by mCellSpace. It then runs mergeVerticalWalls and mergeHorizontalWalls, which
 * replace walls lying on the same line with split pieces: stretches where consecutive walls
 * overlap go to gapRects, and the rest go to mergedWalls. computeWalls then drops empty or
 * inverted rects and returns walls and gaps, each sorted longest first. buildWallObjects converts
 * such a pair back to cell units and writes it into the store, and all three lists are
 * object-level state shared by every call.
 */
package unnamed

import android.graphics.Rect
import coverage.map.CoverageMapData
import logging.Logger
import app.dispatch2.ModemStateStore

object WallMerger {

    /**
     * Holds every room edge as a segment; computeWalls refills it, the merge passes take grouped
     * walls out, and at the end it holds the final walls. It is reassigned after deduplication, so
     * a reference taken earlier points to the old list.
     */
    var wallRects = arrayListOf<Rect>()

    /**
     * Pieces produced by the merge passes; it is a val, so it is only cleared and never replaced,
     * and buildWallObjects' parameter of the same name shadows it.
     */
    val mergedWalls = arrayListOf<Rect>()

    /**
     * Overlap stretches between consecutive walls on one line; it may hold empty or inverted rects
     * until computeWalls filters them out.
     */
    var gapRects = arrayListOf<Rect>()

    /**
     * Needs wallRects filled by computeWalls and works only on rects of positive height, which are
     * the vertical edges. Example on one x: A 0..100 and B 50..150 give the gap 50..100 and the
     * merged pieces 0..50 and 100..150.
     */
    fun mergeVerticalWalls() {
        // Vertical walls grouped by their left edge; only groups with more than one wall are merged
        val multiLefts = wallRects.filter { s ->
            s.height() > 0
        }.groupBy { it.left }.filter { it.value.size > 1 }.toMutableMap()

        // Every grouped wall leaves wallRects here, and its replacements return through
        // mergedWalls in computeWalls; removeAll uses Rect equality, so duplicate copies go too.
        multiLefts.values.forEach { wallRects.removeAll(it) }
        val aligned = arrayListOf<Rect>()

        // Collects into aligned the tallest wall of each group plus any wall whose top or bottom
        // lies strictly inside it; generated pieces equal to these entries are later taken back
        // out of aligned.
        multiLefts.keys.forEach { key ->
            val groups = multiLefts.filterKeys { it == key }
            groups.values.map { rects ->
                val first = rects.maxBy { it.height() }
                aligned.add(first)
                rects.sortedBy { it.height() }.forEach { t ->
                    if (t != first) {
                        // The +1 excludes a wall starting exactly at first.top: with first at
                        // 0..100, a wall at 50..150 matches and one at 100..200 does not.
                        if ((first.top + 1) <= t.top && t.top < first.bottom) {
                            aligned.add(t)
                            return@forEach
                        } else if ((first.top + 1) <= t.bottom && t.bottom < first.bottom) {
                            aligned.add(t)
                            return@forEach
                        }
                    }
                    // Reached for the tallest wall itself and for each wall lying outside it; it
                    // only logs.
                    Logger.e("key $key rect $t $first same")
                }
            }
        }

        multiLefts.values
            .forEach { rects ->
                val listOfNewStart = rects.sortedBy { it.top }.slice(1 until rects.size)
                // slice(rects.indices) keeps the whole list; only the first listOfNewStart.size
                // entries are read.
                val listOfNewEnd = rects.sortedBy { it.bottom }.slice(rects.indices)

                listOfNewStart.forEachIndexed { indSt, rectSt ->
                    rectSt.run {
                        // rects.first().left and right serve for the whole group, since its walls
                        // share the left edge and have zero width.
                        gapRects.add(Rect(rects.first().left, listOfNewStart[indSt].top, rects.first().right, listOfNewEnd[indSt].bottom))
                    }
                    aligned.remove(Rect(rects.first().left, listOfNewStart[indSt].top, rects.first().right, listOfNewEnd[indSt].bottom))
                }

                val original = rects.sortedBy { it.top }
                val originalEnd = rects.sortedBy { it.bottom }
                Logger.e("top ${original} bottom ${originalEnd}")

                // Always true, because each group has at least two walls; originalEnd[1] and
                // originalEnd.lastIndex - 1 below rely on that.
                if (rects.size > 1) {
                    // The first segment ends where the next wall starts, at most at the bottom of the topmost wall
                    var firstEnd = originalEnd.sortedBy { it.top }
                        .filter { it != rects.minBy { r -> r.top } }
                        .firstOrNull()?.top ?: 0
                    // Clamps to the topmost wall's bottom when the next wall starts below it: A
                    // 0..100 with B 200..300 gives 200, clamped to 100. With no other distinct
                    // wall, firstEnd stays 0 and the piece comes out empty or inverted, so it is
                    // dropped later.
                    if (firstEnd > rects.minBy { it.top }.bottom) {
                        firstEnd = rects.minBy { it.top }.bottom
                    }

                    mergedWalls.add(
                        Rect(
                            rects.first().left, rects.minBy { it.top }.top, rects.first().right, firstEnd
                        )
                    )
                    // Debug output only; the divisor 27 feeds no result.
                    Logger.d(
                        "top...... \$ ${
                            Rect(
                                rects.first().left / 27,
                                rects.minBy { it.top }.top / 27,
                                rects.first().right / 27,
                                originalEnd[1].top / 27
                            )
                        }"
                    )
                    aligned.remove(
                        Rect(
                            rects.first().left, rects.minBy { it.top }.top, rects.first().right, firstEnd
                        )
                    )

                    if (rects.size > 2) {
                        // Builds the piece that follows each wall in bottom order. Both branches
                        // of endBottom pick the smaller of the next larger bottom and the next
                        // larger top, with a missing candidate counting as 0.
                        originalEnd.forEachIndexed { ind, _ ->
                            val bottom = originalEnd[ind].bottom
                            val endBottom =
                                if (bottom == originalEnd[if ((ind + 1) > originalEnd.lastIndex) ind else (ind + 1)].top) {
                                    if ((originalEnd.find { it.bottom > bottom }?.bottom ?: 0) <
                                        (originalEnd.sortedBy { it.top }.find { it.top > bottom }?.top ?: 0)
                                    ) {
                                        originalEnd.find { it.bottom > bottom }?.bottom ?: 0
                                    } else {
                                        originalEnd.sortedBy { it.top }.find { it.top > bottom }?.top ?: 0
                                    }
                                } else {
                                    if ((originalEnd.sortedBy { it.top }.find { it.top > bottom }?.top ?: 0) <
                                        (originalEnd.find { it.bottom > bottom }?.bottom ?: 0)
                                    ) {
                                        originalEnd.sortedBy { it.top }.find { it.top > bottom }?.top ?: 0
                                    } else {
                                        originalEnd.find { it.bottom > bottom }?.bottom ?: 0
                                    }
                                }

                            var cal = Rect(rects.first().left, bottom, rects.first().right, endBottom)
                            // When no wall covers the point at bottom, the run has a hole there
                            // and the piece becomes the next wall in bottom order; the last wall
                            // maps to itself. Example on one x with A 0..100, B 100..200 and C
                            // 300..400: for B, cal is 200..300, nothing covers 200, so cal becomes
                            // C at 300..400.
                            if (originalEnd.find { it.top <= cal.top && cal.top < it.bottom } == null) {
                                val touchingTop = originalEnd.find { cal.top == it.bottom }?.top ?: 0
                                // With endBottom 0, the swap needs the touching wall's top to be
                                // at least the previous wall's bottom. For C above, 300 >= 200, so
                                // C is emitted again, and distinct in computeWalls removes that
                                // duplicate.
                                if (cal.bottom != 0 || touchingTop >= originalEnd[if ((ind - 1) < 0) ind else ind - 1].bottom) {
                                    cal = Rect(
                                        rects.first().left,
                                        originalEnd[if ((ind + 1) > originalEnd.lastIndex) ind else (ind + 1)].top,
                                        rects.first().right,
                                        originalEnd[if ((ind + 1) > originalEnd.lastIndex) ind else (ind + 1)].bottom
                                    )
                                }
                            }
                            // Skips a piece when a vertical gap on this x contains its top or its
                            // last unit (bottom - 1), so an overlap stretch never also becomes a
                            // wall. Empty or inverted gaps can never match, because their top is
                            // not below their bottom.
                            val same = gapRects.filter {
                                it.width() == 0 && it.left == cal.left
                            }.find {
                                (it.top <= cal.top && cal.top < it.bottom) ||
                                    (it.top <= cal.bottom - 1 && cal.bottom - 1 < it.bottom)
                            }

                            if (same == null) {
                                mergedWalls.add(cal)
                                aligned.remove(cal)
                            }
                        }
                    }

                    // If the last two walls in bottom order end together, the piece is empty and
                    // is dropped later. If the last wall touches or overlaps its predecessor, the
                    // piece starts at the predecessor's bottom; otherwise it starts at its own
                    // top. With A 0..100 and B 50..150 this gives 100..150.
                    val startTop =
                        if (originalEnd.last().bottom == originalEnd[originalEnd.lastIndex - 1].bottom) {
                            originalEnd.last().bottom
                        } else if (originalEnd.last().top == originalEnd[originalEnd.lastIndex - 1].bottom) {
                            originalEnd[originalEnd.lastIndex - 1].bottom
                        } else if (originalEnd.last().top < originalEnd[originalEnd.lastIndex - 1].bottom) {
                            originalEnd[originalEnd.lastIndex - 1].bottom
                        } else {
                            originalEnd.last().top
                        }

                    mergedWalls.add(
                        Rect(
                            rects.first().left,
                            startTop,
                            rects.first().right,
                            originalEnd.last().bottom
                        )
                    )
                    aligned.remove(
                        Rect(
                            rects.first().left,
                            startTop,
                            rects.first().right,
                            originalEnd.last().bottom
                        )
                    )
                    Logger.e(
                        "lis top ${
                            Rect(
                                rects.first().left,
                                startTop,
                                rects.first().right,
                                originalEnd.last().bottom
                            )
                        }"
                    )
                }
            }

        Logger.e(
            "listOfOriginalWalls ${
                aligned.filterNot { it.width() == 0 && it.height() == 0 }.sortedBy { it.top }.distinct()
            }"
        )
        wallRects.removeAll(aligned)
        // A merged piece equal to a gap is dropped, so the same stretch is not both wall and gap.
        mergedWalls.removeAll(gapRects)
    }

    /**
     * Mirrors mergeVerticalWalls on rects of positive width, grouping by top and working along x;
     * it runs after the vertical pass and shares gapRects and mergedWalls with it. startLeft has
     * no separate equal-end case, yet equal right ends still give an empty piece through the
     * overlap branch.
     */
    fun mergeHorizontalWalls() {
        // Horizontal walls grouped by their top edge; only groups with more than one wall are merged
        val aligned = arrayListOf<Rect>()
        val multiTops = wallRects.filter { l ->
            l.width() > 0
        }.groupBy { it.top }.filter { it.value.size > 1 }.toMutableMap()

        multiTops.values.forEach { wallRects.removeAll(it) }

        multiTops.keys.forEach { key ->
            val groups = multiTops.filterKeys { it == key }
            groups.values.distinct().map { rects ->
                val first = rects.maxBy { it.width() }
                aligned.add(first)
                rects.sortedBy { it.width() }.forEach { t ->
                    if (t != first) {
                        if ((first.left + 1) <= t.left && t.left < first.right) {
                            aligned.add(t)
                            return@forEach
                        } else if ((first.left + 1) <= t.right && t.right < first.right) {
                            aligned.add(t)
                            return@forEach
                        }
                        multiTops.values.remove(listOf(t))
                    }
                }
            }
        }

        multiTops.values.forEach { rects ->
            val listOfNewStart = rects.sortedBy { it.left }.slice(1 until rects.size)
            val listOfNewEnd = rects.sortedBy { it.right }

            listOfNewStart.forEachIndexed { indSt, rect ->
                rect.run {

                    gapRects.add(
                        Rect(
                            listOfNewStart[indSt].left,
                            rects.first().top,
                            listOfNewEnd[indSt].right,
                            rects.first().bottom
                        )
                    )
                }
                aligned.remove(
                    Rect(
                        listOfNewStart[indSt].left,
                        rects.first().top,
                        listOfNewEnd[indSt].right,
                        rects.first().bottom
                    )
                )
            }

            val original = rects.sortedBy { it.left }
            val originalEnd = rects.sortedBy { it.right }

            if (rects.size > 1) {
                // The first segment ends where the next wall starts, at most at the right of the leftmost wall
                var firstEnd = originalEnd.sortedBy { it.left }
                    .filter { it != rects.minBy { r -> r.left } }
                    .firstOrNull()?.left ?: 0
                if (firstEnd > rects.minBy { it.left }.right) {
                    firstEnd = rects.minBy { it.left }.right
                }

                mergedWalls.add(
                    Rect(
                        rects.minBy { it.left }.left, rects.first().top, firstEnd, rects.first().bottom
                    )
                )
                aligned.remove(
                    Rect(
                        rects.minBy { it.left }.left, rects.first().top, firstEnd, rects.first().bottom
                    )
                )

                if (rects.size > 2) {
                    originalEnd.forEachIndexed { ind, _ ->
                        val right = originalEnd[ind].right
                        val endLeft =
                            if (right == originalEnd[if ((ind + 1) > originalEnd.lastIndex) ind else (ind + 1)].left) {
                                if ((originalEnd.find { it.right > right }?.right ?: 0) <
                                    (originalEnd.sortedBy { it.left }.find { it.left > right }?.left ?: 0)
                                ) {
                                    originalEnd.find { it.right > right }?.right ?: 0
                                } else {
                                    originalEnd.sortedBy { it.left }.find { it.left > right }?.left ?: 0
                                }
                            } else {
                                if ((originalEnd.sortedBy { it.left }.find { it.left > right }?.left ?: 0) <
                                    (originalEnd.find { it.right > right }?.right ?: 0)
                                ) {
                                    originalEnd.sortedBy { it.left }.find { it.left > right }?.left ?: 0
                                } else {
                                    originalEnd.find { it.right > right }?.right ?: 0
                                }
                            }

                        // Top and bottom come from originalEnd[ind]; they equal the group's shared
                        // top, because these rects have zero height.
                        var cal = Rect(right, originalEnd[ind].top, endLeft, originalEnd[ind].bottom)
                        if (originalEnd.find { it.left <= cal.left && cal.left < it.right } == null) {
                            val touchingLeft = originalEnd.find { cal.left == it.right }?.left ?: 0
                            if (cal.right != 0 || touchingLeft >= originalEnd[if ((ind - 1) < 0) ind else ind - 1].right) {
                                cal = Rect(
                                    originalEnd[if ((ind + 1) > originalEnd.lastIndex) ind else (ind + 1)].left,
                                    rects.first().top,
                                    originalEnd[if ((ind + 1) > originalEnd.lastIndex) ind else (ind + 1)].right,
                                    rects.first().bottom
                                )
                            }
                        }
                        // The height check restricts the match to horizontal gaps on this y;
                        // vertical gaps of positive height never suppress a horizontal piece.
                        val same = gapRects.filter {
                            it.height() == 0 && it.top == cal.top
                        }.find {
                            (it.left <= cal.left && cal.left < it.right) ||
                                (it.left <= cal.right - 1 && cal.right - 1 < it.right)
                        }

                        if (same == null) {
                            mergedWalls.add(cal)
                            aligned.remove(cal)
                        }
                    }
                }

                // Both non-else branches give the predecessor's right end, the same rule as
                // startTop.
                val startLeft =
                    if (originalEnd.last().left == originalEnd[originalEnd.lastIndex - 1].right) {
                        originalEnd[originalEnd.lastIndex - 1].right
                    } else if (originalEnd.last().left < originalEnd[originalEnd.lastIndex - 1].right) {
                        originalEnd[originalEnd.lastIndex - 1].right
                    } else {
                        originalEnd.last().left
                    }

                val lastWall = Rect(
                    startLeft,
                    rects.first().top,
                    originalEnd.last().right,
                    rects.first().bottom
                )
                mergedWalls.add(lastWall)
                aligned.remove(lastWall)
            }
        }
        // Gaps from both passes leave wallRects, so an ungrouped edge equal to an overlap stretch
        // is not kept as a wall.
        wallRects.removeAll(gapRects)
        mergedWalls.removeAll(gapRects)
        wallRects.removeAll(aligned)
    }

    /**
     * Converts each rect back to cell units by integer division, which truncates and throws
     * ArithmeticException when mCellSpace is 0. Walls from the pair's first list get the flag true
     * and the label "Muro spesso"; those from the second get false and "Muro sottile". The pair
     * has the shape computeWalls returns, and the result replaces the first floor's walls in the
     * store.
     */
    fun buildWallObjects(
        mergedWalls: Pair<ArrayList<Rect>, ArrayList<Rect>>,
        mCellSpace: Int
    ): ArrayList<CoverageMapData.Floor.Wall> {
        val walls = arrayListOf<CoverageMapData.Floor.Wall>()

        walls.clear()

        mergedWalls.first.forEach { f ->
            walls.add(
                CoverageMapData.Floor.Wall(
                    "Muro spesso",
                    CoverageMapData.Floor.Wall.WallStart(
                        f.left / mCellSpace,
                        f.top / mCellSpace
                    ),
                    CoverageMapData.Floor.Wall.WallEnd(f.right / mCellSpace, f.bottom / mCellSpace),
                    true
                )
            )
        }
        mergedWalls.second.forEach { f ->
            walls.add(
                CoverageMapData.Floor.Wall(
                    "Muro sottile",
                    CoverageMapData.Floor.Wall.WallStart(
                        f.left / mCellSpace,
                        f.top / mCellSpace
                    ),
                    CoverageMapData.Floor.Wall.WallEnd(f.right / mCellSpace, f.bottom / mCellSpace),
                    false
                )
            )
        }

        // Assigns the list on the stored object's first floor, then hands that object to addEntry.
        // floors.first() throws when there are no floors, and the cast throws when the stored
        // value is not a CoverageMapData.
        val coverageMapState = ModemStateStore.coverageMapState
        val data = coverageMapState.get() as CoverageMapData
        data.floors.first().walls = walls
        coverageMapState.addEntry(data)
        return walls

    }

    /**
     * Clears the shared lists first, so results of an earlier call are lost. The returned lists
     * are the object's own fields, so the next call clears and refills them.
     */
    fun computeWalls(mCellSpace: Int) : Pair<ArrayList<Rect>, ArrayList<Rect>> {
        var newWall: Rect
        wallRects.clear()
        mergedWalls.clear()
        gapRects.clear()
        val data: CoverageMapData = ModemStateStore.coverageMapState.get() as CoverageMapData
        // Each room yields its left, top, right and bottom edges as zero-thickness rects. For
        // example, a room from (1,2) to (4,6) with mCellSpace 10 gives (10,20)-(10,60),
        // (10,20)-(40,20), (40,20)-(40,60) and (10,60)-(40,60). An edge shared by adjacent rooms
        // appears twice and is split by the merge passes.
        data.floors.first().rooms.forEach { r ->

            newWall = Rect(
                r.start.posX * mCellSpace,
                r.start.posY * mCellSpace,
                r.start.posX * mCellSpace,
                r.end.posY * mCellSpace
            )
            wallRects.add(newWall)

            newWall = Rect(
                r.start.posX * mCellSpace,
                r.start.posY * mCellSpace,
                r.end.posX * mCellSpace,
                r.start.posY * mCellSpace
            )
            wallRects.add(newWall)

            newWall = Rect(
                r.end.posX * mCellSpace,
                r.start.posY * mCellSpace,
                r.end.posX * mCellSpace,
                r.end.posY * mCellSpace
            )
            wallRects.add(newWall)

            newWall = Rect(
                r.start.posX * mCellSpace,
                r.end.posY * mCellSpace,
                r.end.posX * mCellSpace,
                r.end.posY * mCellSpace
            )
            wallRects.add(newWall)

        }

        // Both passes read the wallRects filled above and add to mergedWalls and gapRects; the
        // horizontal pass also strips gaps from both passes out of wallRects.
        mergeVerticalWalls()

        mergeHorizontalWalls()

        // Drops empty and inverted rects
        gapRects.removeAll(
            gapRects.filter { (it.height() == 0 && it.width() == 0) || it.height() < 0 || it.width() < 0 }
        )
        gapRects = gapRects.distinct().toMutableList() as ArrayList<Rect>

        // Removes the empty pieces from equal ends and the inverted ones from missing neighbours
        // that the merge passes emit.
        mergedWalls.removeAll(
            mergedWalls.filter { (it.height() == 0 && it.width() == 0) || it.height() < 0 || it.width() < 0 }
        )

        // A rect present in both lists stays only in mergedWalls; after this, no gap equals a
        // merged wall.
        gapRects.removeAll(mergedWalls)
        mergedWalls.removeAll(gapRects)

        // Final walls are the edges that never joined a group plus the merged pieces; distinct
        // also collapses the duplicate pieces the passes add.
        wallRects.addAll(mergedWalls)
        wallRects.removeAll(gapRects)
        wallRects = wallRects.distinct().toMutableList() as ArrayList<Rect>

        // Longest walls first
        wallRects.sortByDescending { if (it.width() > 0) it.width() else it.height() }
        // Zero-thickness rects are measured by whichever side is positive: a width of 30 and a
        // height of 50 sort as 50, then 30.
        gapRects.sortByDescending { if (it.width() > 0) it.width() else it.height() }

        // Walls come first and gaps second, matching buildWallObjects' first (flag true) and
        // second (flag false) lists.
        return wallRects to gapRects
    }

}
