package app.helpers

/**
 * Unisce con uno spazio le prime [a] parole della sorgente, prese in ordine e ripartendo dall'inizio.
 */
fun f3.b_2.buildJoinedString(): String {
    val count = a
    var wordsUsed = 0
    val size = f3.c_2.a.size
    // Cycles through the source list, wrapping to the start when it runs out. With 3 words and [a]
    // = 5 the indices used are 0, 1, 2, 0, 1. If [a] is 0 no word is read, but if [a] is positive
    // and the list is empty, `%` by zero throws.
    val text = generateSequence { f3.c_2.a[wordsUsed++ % size] }
        .take(count)
        .joinToString(" ")
    return sequenceOf(text).joinToString()
}
