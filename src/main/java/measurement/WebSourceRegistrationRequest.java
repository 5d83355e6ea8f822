package measurement;

// The request of MeasurementApi.registerWebSource; this copy reads none of its values.
public final class WebSourceRegistrationRequest {
}
