/*
 * Defines a class with no members, so an instance carries nothing beyond its type.
 */
package com.yz.labour.event

class UpdateLabourContractorInfoSuccess
