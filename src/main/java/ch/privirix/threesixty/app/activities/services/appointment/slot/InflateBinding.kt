/*
 * Exposes the generated inflate function as a function value that turns a LayoutInflater into the
 * booking screen binding.
 */
package ch.privirix.threesixty.app.activities.services.appointment.slot

import android.view.LayoutInflater

import ch.privirix.threesixty.app.databinding.ScreenBookingAppointmentBinding

internal val inflateBinding: (LayoutInflater) -> ScreenBookingAppointmentBinding
    get() = ScreenBookingAppointmentBinding::inflate
