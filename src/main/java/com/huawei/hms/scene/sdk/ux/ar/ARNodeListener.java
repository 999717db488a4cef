/*
 * Empty listener interface with no methods; FootprintRenderer implements it.
 */
package com.huawei.hms.scene.sdk.ux.ar;

interface ARNodeListener {

}
