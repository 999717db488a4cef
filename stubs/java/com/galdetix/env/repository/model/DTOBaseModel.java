// Stand-in for the maker's environment-switch SDK (com.galdetix.env, not served by any registry):
// the base of its list models.
package com.galdetix.env.repository.model;

public class DTOBaseModel {

    public static boolean isValidate(DTOBaseModel model) {
        return model != null;
    }
}
