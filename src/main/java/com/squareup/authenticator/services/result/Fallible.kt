package com.squareup.authenticator.services.result

/**
 * Ok and Err fill the unused side with Nothing, so with out variance either fits any Fallible and
 * can be returned unchanged.
 */
sealed class Fallible<out S, out E> {
  data class Ok<S>(val value: S) : Fallible<S, Nothing>()
  data class Err<E>(val value: E) : Fallible<Nothing, E>()

  val isOk get() = this is Ok
  val isError get() = this is Err

  val ok: S? get() = when (this) {
    is Ok -> value
    is Err -> null
  }

  val error: E? get() = when (this) {
    is Ok -> null
    is Err -> value
  }

  fun <OutS> map(transform: (S) -> OutS): Fallible<OutS, E> = when (this) {
    is Ok -> Ok(transform(value))
    is Err -> this
  }

  fun <OutE> mapError(transform: (E) -> OutE): Fallible<S, OutE> = when (this) {
    is Ok -> this
    is Err -> Err(transform(value))
  }
}

// Monad bind for `Fallible`; perform more work that may result in an error.
fun <InS, OutS, E> Fallible<InS, E>.flatMap(
  transform: (InS) -> Fallible<OutS, E>
): Fallible<OutS, E> = when (this) {
  is Fallible.Ok -> transform(value)
  is Fallible.Err -> this
}

// Monad bind for `Fallible`, but where we replace the error; perform more work that may result in
// an error.
fun <S, InE, OutE> Fallible<S, InE>.flatMapError(
  transform: (InE) -> Fallible<S, OutE>
): Fallible<S, OutE> = when (this) {
  is Fallible.Ok -> this
  is Fallible.Err -> transform(value)
}

// Convenience conditional check for `Fallible.Ok` values.
@Suppress("UNUSED")
fun <S> Fallible<S, *>.contains(it: S): Boolean = when (this) {
  is Fallible.Ok -> value == it
  else -> false
}

// Convenience conditional check for `Fallible.Err` values.
@Suppress("UNUSED")
fun <E> Fallible<*, E>.containsError(it: E): Boolean = when (this) {
  is Fallible.Err -> error == it
  else -> false
}
