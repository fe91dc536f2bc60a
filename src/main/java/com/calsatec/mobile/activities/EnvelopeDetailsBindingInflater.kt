/*
 * Supplies the envelope details screen's view binding as a function object that inflates
 * ActivityEnvelopeDetailsBinding from the given LayoutInflater.
 */
package com.calsatec.mobile.activities

import android.view.LayoutInflater

import com.calsatec.mobile.databinding.ActivityEnvelopeDetailsBinding

object EnvelopeDetailsBindingInflater: (LayoutInflater) -> ActivityEnvelopeDetailsBinding {
    override fun invoke(inflater: LayoutInflater): ActivityEnvelopeDetailsBinding {
        return ActivityEnvelopeDetailsBinding.inflate(inflater)
    }
}
