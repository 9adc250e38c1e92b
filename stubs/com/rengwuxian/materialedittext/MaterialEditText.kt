// Stands in for com.rengwuxian.materialedittext.MaterialEditText (MaterialEditText library): the
// same view as its minified name c_2.
package com.rengwuxian.materialedittext

typealias MaterialEditText = c_2
