package com.squareup.cdx.payment

/** What the app may ask of a record read: only [InteractionAction.Cancel]. */
sealed interface RecordInteractionAction : InteractionActionApi
