/*
 * Has no fields or methods; only its type carries meaning.
 */
package com.alvenor.mlxiaomingclick.Bean;

public class ChangeAutoBean {
}
