package com.squareup.authenticator.services.result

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
