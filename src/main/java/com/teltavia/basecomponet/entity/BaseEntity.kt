package com.teltavia.basecomponet.entity

import java.io.Serializable

/**
 * The root of the component side's entities.
 */
open class BaseEntity : Serializable
