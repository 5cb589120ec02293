/*
 * Holds a mutable title string and an integer bgType value.
 */
package com.dorvimex.newhanzigong.domain

data class MainSwjzModel(
    var title:String,
    var bgType:Int
)
