/*
 * Unchecked exception that only carries an error message.
 */
package com.lib.hwar.layerrender;

public class ArRenderRuntimeException extends RuntimeException {
    public ArRenderRuntimeException(String errorMsg) {
        super(errorMsg);
    }
}
