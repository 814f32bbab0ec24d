package com.squareup.cardreaders

/** Keeps the custom terminal-management settings of the built-in reader (ECR). */
interface EcrCustomTmsCache
