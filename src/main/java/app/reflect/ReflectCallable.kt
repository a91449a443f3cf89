package app.reflect

import kotlin.reflect.KAnnotatedElement as Callable
import kotlin.reflect.KParameter as Parameter
import kotlin.reflect.KType as TypeInfo

/**
 * Can be invoked by position through call or by parameter through callBy. Both return R.
 */
interface ReflectCallable<R> : Callable {
    /**
     * Calls this callable with the specified [args] as arguments.
     */
    fun call(vararg args: Any?): R

    /**
     * The type of the result returned by this callable instance.
     */
    val returnType: TypeInfo

    /**
     * List of type parameters of this callable instance.
     */
    val typeParameters: List<Any>

    /**
     * Visibility of this callable.
     */
    val visibility: Visibility?

    /*
     * Whether this callable is `final`.
     */
    val isFinal: Boolean

    /*
     * Whether this callable is `open`.
     */
    val isOpen: Boolean

    /*
     * Whether this callable is `abstract`.
     */
    val isAbstract: Boolean

    /**
     * Returns the list of parameters of this callable.
     */
    val parameters: List<Parameter>

    /*
     * Calls this callable with the specified arguments mapped to their respective parameters, and returns the result.
     */
    fun callBy(args: Map<Parameter, Any?>): R
}
