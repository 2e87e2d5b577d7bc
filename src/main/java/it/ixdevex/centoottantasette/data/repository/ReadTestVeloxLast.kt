/*
 * Returns the first entry of the ReadTestVelox tests list as Right, or a Left NullPointerException
 * when that list is empty.
 */
package it.ixdevex.centoottantasette.data.repository

import arrow.core.Either
import it.ixdevex.centoottantasette.model.ngasp.response.ReadTestVelox
import it.ixdevex.centoottantasette.model.ngasp.response.TestVelox

object ReadTestVeloxLast : (ReadTestVelox) -> Either<Throwable, TestVelox> by { read: ReadTestVelox ->
    Either.fromNullable(read.testsList.firstOrNull())
        .mapLeft {
            NullPointerException("No test velox tests")
        }
}
