/*
 * Declares an empty serializable type with no fields or behaviour.
 */
package com.jalvetec.business.model

import java.io.Serializable

class DeleteBean : Serializable {
}
